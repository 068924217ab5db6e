/*
 * Creates a directory if it is absent and builds file paths inside it by prefixing names with the
 * directory name, which always ends in a slash.
 */
package itic.toolbox.files;

import java.io.File;

public class DirectoryManager 
{

    private String directoryName;
    private File  directory;
    
    public DirectoryManager(String directoryName)
    {
        
        // The trailing slash lets buildFilepath concatenate directly: "out" with "a" and "txt"
        // gives "out/a.txt".
        if(directoryName.endsWith("/"))
            this.directoryName = directoryName;
        else
            this.directoryName = directoryName + "/";
        
        this.directory = new File(directoryName);
        
        if(!this.directory.exists())
            this.directory.mkdirs();
    }
    
    public void cleanDirectory()
    {
   
        // Only the directory's direct entries are deleted; nothing recurses into subdirectories.
        for (File file : this.directory.listFiles())
        {
            file.delete();
            
        }
    }

    public String getDirectory() 
    {
        return directoryName;
    }
    
    
    public String buildFilepath(String filename)
    {
        return this.directoryName + filename;
    }
  
    public String buildFilepath(String filename, String extension)
    {
        return this.directoryName + filename + "." + extension;
    }
    
    public File buildFileFor(String filename)
    {
        return new File(this.buildFilepath(filename)); 
    }
    
    public File buildFileFor(String filename, String extension)
    {
        return new File(this.buildFilepath(filename,extension)); 
    }


}

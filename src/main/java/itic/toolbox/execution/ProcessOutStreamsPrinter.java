/*
 * Copies a process's stdout to System.out and its stderr to System.err on two threads, and blocks
 * until both copies finish.
 */
package itic.toolbox.execution;

public class ProcessOutStreamsPrinter
{

    private Process process;
    
    public ProcessOutStreamsPrinter(Process process)
    {
        this.process = process;
    }
    
    public void printOutputs()
    {
        SecureStreamRedirector outRedirect = new SecureStreamRedirector(this.process.getInputStream(), System.out);
        SecureStreamRedirector errRedirect = new SecureStreamRedirector(this.process.getErrorStream(), System.err);
        
        outRedirect.start();
        errRedirect.start();
        
        try
        {
            outRedirect.join();
        }
        catch (InterruptedException e) 
        {
            e.printStackTrace();
        }
        
        // Each join has its own catch, so an interrupt while waiting for stdout still leads to a
        // wait for stderr.
        try
        {
            errRedirect.join();
        }
        catch (InterruptedException e) 
        {
            e.printStackTrace();
        }

    }

}

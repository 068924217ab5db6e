package org.landatec.generators.bharathi2008.data;

/**
 * Supplies stage-in and stage-out file counts from numLevels and tasksPerLevel.
 */
public interface DataFactor {
    public int[] getNumberOfStageInFiles(int numLevels, int[] tasksPerLevel);
    public int[] getNumberOfStageOutFiles(int numLevels, int[] tasksPerLevel);
    
    // True if one needs to know the number of files by task, false otherwise
    public boolean needNumFiles();
}

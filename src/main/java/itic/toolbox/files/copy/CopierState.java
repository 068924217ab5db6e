/*
 * Enum of four constants whose ordinals follow declaration order, from start first to end last.
 */
package itic.toolbox.files.copy;

public enum CopierState
{
    start,
    checkingSource,
    copying,
    end
}

/*
 * Marks a workflow definition as composed of other definition files. The factory loads each named
 * file and merges it into one definition, giving each file's tasks an index prefix.
 */
package org.landatec.definition;

public class ComposedWorkflowDefinition extends WorkflowDefinition {

	private String[] subWorkflowsArray;

	public ComposedWorkflowDefinition(String... subWorkflowsArray) {
		super();
		this.subWorkflowsArray = subWorkflowsArray;
	}
	
	public String[] getSubWorkflowsArray() {
		return subWorkflowsArray;
	}

	public void setSubWorkflowsArray(String[] subWorkflowsArray) {
		this.subWorkflowsArray = subWorkflowsArray;
	}	
}

package org.landatec.profile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.util.WorkflowDAGUtils;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.definition.WorkflowDefinitionFactory;
import org.landatec.definition.dax.DAXDefinitionLoader;

/**
 * The class provides methods to characterize workflows and extract an independent profile of their execution.  
 *
 */
public class WorkflowCharacteristicsProfiler {
	
	/**
	 * Loads and characterizes the workflow described with a DAX file.  
	 * @param daxFilename DAX file path
	 * @param txtDirectory Prefix prepended to the output file name (e.g. a directory path ending with a separator)
	 * @throws IOException Any error created or writing the text file or reading the DAX
	 */
	public static void characterizeWorkflowDAX(String daxFilename, String txtDirectory) throws IOException {
		// The DAX loader and the XML factory each build a WorkflowDefinition and then share the
		// same characterization.
		DAXDefinitionLoader daxLoader = new DAXDefinitionLoader();
		WorkflowDefinition workflowDef = daxLoader.createWorkflowDefinition(daxFilename);
		characterizeWorkflow(workflowDef, txtDirectory);
	}

	/**
	 * Loads and characterizes the workflow described with a XML file.  
	 * @param xmlFilename XML file path
	 * @param txtDirectory Prefix prepended to the output file name (e.g. a directory path ending with a separator)
	 * @throws IOException Any error created or writing the text file or reading the XML
	 */
	public static void characterizeWorkflowXML(String xmlFilename, String txtDirectory) throws IOException {
		WorkflowDefinitionFactory factory = new WorkflowDefinitionFactory();
		WorkflowDefinition workflowDef = factory.createWorkflowDefinition(xmlFilename);
		characterizeWorkflow(workflowDef, txtDirectory);
	}
	
	/**
	 * Characterizes the workflow described, writing the output file in the working directory. 
	 * @param workflowDef Workflow definition
	 * @throws IOException  Any error created or writing the text file
	 */
	public static void characterizeWorkflow(WorkflowDefinition workflowDef) throws IOException {
		// With an empty prefix, the output file name is relative to the working directory.
		characterizeWorkflow(workflowDef, "");
	}
	
	/**
	 * Characterizes the workflow described. 
	 * @param workflowDef Workflow definition
	 * @param txtDirectory Prefix prepended to the output file name (e.g. a directory path ending with a separator)
	 * @throws IOException  Any error created or writing the text file
	 */
	public static void characterizeWorkflow(WorkflowDefinition workflowDef, String txtDirectory) throws IOException {
		
		String wfDescription = workflowDef.getDescription();
		// A null or empty description is replaced by a placeholder only for the console output.
		// The definition itself is not changed.
		if((wfDescription == null) || wfDescription.isEmpty())
			wfDescription = "<no description available>";
		
		// Print some of its attributes
		System.out.println("describing workflow");
		System.out.println("> name: " + workflowDef.getName());
		System.out.println("> number of tasks: " + workflowDef.getTaskDescriptors().size());
		System.out.println("> number of dependencies: " + workflowDef.getTransferDescriptors().size());
		System.out.println("> number of subgraphs: ?");
		System.out.println("> description: " + wfDescription);
		System.out.println();
		
		// Create the DAG to get topological features from the workflow
		WorkflowDAG daxDAG = new WorkflowDAG(workflowDef);
		
		//updates the depths of the nodes in the DAG
		WorkflowDAGUtils.updateDepths(daxDAG);
		
		// Create the output file and insert a header
		File outTxtFile = new File( txtDirectory + workflowDef.getName()+"-tasks-profile.csv");
		// The file is named prefix + workflow name + "-tasks-profile.csv", so prefix "out/" and
		// name "wf" give "out/wf-tasks-profile.csv". Passing false overwrites any existing file.
		FileWriter outTxt= new FileWriter(outTxtFile, false);
		// The header line starts with '#', and its seven columns follow the order in which each
		// row is appended below.
		outTxt.write("#workflow,task," +
				"taskType,depth,inDegree,outDegree," +
				"duration\n");
		
		// One row is written per DAG node, in the order returned by getNodes.
		for(Node currNode : daxDAG.getNodes()){

			StringBuilder line = new StringBuilder();
			
			//define the values for each line
			double duration = currNode.descriptor.getNumericProperty(TaskDescriptor.RUN_TIME);
		
			//get the indegree and outdegree
			int inDegree = daxDAG.getInEdges(currNode).size();
			// Degrees are the numbers of incoming and outgoing edges of the node in this DAG.
			int outDegree = daxDAG.getOutEdges(currNode).size();
			
			//print the line of values
			line.append(workflowDef.getName()+",");
			line.append(currNode.descriptor.id+",");
			line.append(currNode.descriptor.pluginDescriptor.name+",");
			// Depth values are meaningful here only because updateDepths ran on this DAG before
			// the loop.
			line.append(currNode.getDepth()+",");
			line.append(inDegree+",");
			line.append(outDegree+",");
			// Duration comes from the numeric "RunTime" property and is printed in Double string
			// form, such as "12.0", followed by a newline.
			line.append(duration+"" + "\n");
			
			outTxt.write(line.toString());
		}
		outTxt.close(); 
	}
}

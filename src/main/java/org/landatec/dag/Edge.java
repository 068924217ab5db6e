/*
 * Models one directed dependency between two Nodes, used as the edge type of the workflow graph.
 * An edge is either backed by a TransferDescriptor or is fake, built from its endpoints alone with
 * a fresh descriptor and zero transfer time. The copy constructor shares the endpoints and the
 * descriptor, so callers relink source and target afterwards.
 */
package org.landatec.dag;

import org.landatec.definition.TransferDescriptor;

public class Edge {

	private Node source;
	private Node target;
	
	private boolean fake;
	
	private Float transferTime;
	
	public TransferDescriptor descriptor;

	public Edge(Node source, Node target, TransferDescriptor descriptor) {
		this.source = source;
		this.target = target;
		this.fake = false;
		this.descriptor = descriptor;
	}

	/**
	 * A fake edge starts at zero transfer time, while a real edge leaves it null until set.
	 */
	public Edge(Node source, Node target) {
		this.source = source;
		this.target = target;
		this.fake = true;
		this.descriptor = new TransferDescriptor();
		this.transferTime = 0f;
	}
	
	public Edge(Edge edge) {
		this.source = edge.source;
		this.target = edge.target;
		this.fake = edge.fake;
		this.descriptor = edge.descriptor;
		this.transferTime = edge.transferTime;
	}
	
	public Node getSource() {
		return source;
	}
	
	public void setSource(Node source) {
		this.source = source;
	}

	public Node getTarget() {
		return target;
	}
	
	public void setTarget(Node target) {
		this.target = target;
	}
	
	public boolean isFake() {
		return fake;
	}
	
	public void setFake(boolean fake) {
		this.fake = fake;
	}
	
	public Float getTransferTime() {
		return transferTime;
	}

	public void setTransferTime(float transferTime) {
		this.transferTime = transferTime;
	}
	
	/**
	 * Resets fake edges too, so their zero time becomes null.
	 */
	public void clear() {
		transferTime = null;
	}

	public String getId() {
		return source.getTaskId() + ">>" + target.getTaskId();
	}
	
	@Override
	public String toString() {
		return "edge://{" + source.getTaskId() + ", " + target.getTaskId() + "} " + 
				(fake ? "fake" : "[" + transferTime + "]");
	}
	
}

package org.landatec.dag.util.queue;

import java.util.AbstractQueue;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * Queue that hands out the element added last first, as a stack does.
 */
public class LIFOQueue<E> extends AbstractQueue<E> {

	private Deque<E> stack = new ArrayDeque<E>();

	@Override
	public Iterator<E> iterator() {
		return stack.iterator();
	}

	@Override
	public int size() {
		return stack.size();
	}

	@Override
	public boolean offer(E element) {
		stack.push(element);
		return true;
	}

	@Override
	public E peek() {
		return stack.peek();
	}

	@Override
	public E poll() {
		return stack.poll();
	}
}

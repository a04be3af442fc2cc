/*
 * Bounded list that pushes at the head, evicts from the tail once full, and remembers the current
 * tail element.
 */
package com.lorbemex.upark.app.util;

import java.util.LinkedList;

/**
 * 自定义堆栈
 */
public class StackUtil<T> {

	// 存储，头部插入，尾部移除
	private LinkedList<T> storage = new LinkedList<T>();
	// 堆栈容量
	private int capacity;
	private T last;

	public StackUtil(int capacity) {
		this.capacity = capacity;
	}

	// 首先移除最后一个缓存//压栈
	public void push(T v) {
		// With capacity 3 and three items stored, a fourth push drops the oldest first, so the
		// size stays 3.
		if (storage.size() >= capacity) {
			pop();
		}
		storage.addFirst(v);
		// After each push, last holds the oldest remaining element, which getLast returns.
		peek();
	}

	public void addFirst(T v) {
		storage.addFirst(v);
	}

	// 出栈
	public T pop() {
		return storage.removeLast();
	}

	// 缓存最后一个
	public void peek() {
		last = storage.getLast();
	}

	// 获取恢复节点
	public T getLast() {
		return last;
	}

	// 是否是空
	public boolean empty() {
		return storage.isEmpty();
	}

	@Override
	public String toString() {
		return storage.toString();
	}

}

/*
 * Single-method callback; implementers receive one int per click.
 */
package com.evmerix.xiangjian.activity;

public interface FragmentListener {
	public void onFragmentClickListener(int from);
}

/*
 * A thin ordered list that the controller walks by index when it hands out touches.
 */
package com.rentevo.nexus2.ui;

import java.util.ArrayList;

/** The touch areas of a NeoUIControllerView, in the order they were added. */
public class NeoUIAreaList {

	private final ArrayList<NeoUIArea> elements = new ArrayList<NeoUIArea>();

	public void add(NeoUIArea area) {
		elements.add(area);
	}

	public NeoUIArea getElement(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size - 1.
		return elements.get(index);
	}

	public int getElemetsSize() {
		return elements.size();
	}
}

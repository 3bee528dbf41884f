/*
 * Serializable holder for parallel lists of small and big image strings plus the index to show
 * first; null lists are replaced with empty ones.
 */
package www.dapeibuluo.com.dapeibuluo.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class PreviewBean implements Serializable{
	
	public ArrayList<String> small, big;
	public int curIndex;

	public PreviewBean() {
		super();
		small = new ArrayList<>();
		big = new ArrayList<>();
	}
	
	/**
	 * Passes one list as both big and small, so both fields refer to the same instance.
	 */
	public PreviewBean(ArrayList<String> similar, int curIndex) {
		this(similar, similar, curIndex);
	}

	public PreviewBean(ArrayList<String> big, ArrayList<String> small, int curIndex) {
		super();
		if(big == null)
			big = new ArrayList<>();
		if(small == null)
			small = new ArrayList<>();
		this.big = big;
		this.small = small;
		this.curIndex = curIndex;
	}

	public ArrayList<String> getBig() {
		return big;
	}

	public ArrayList<String> getSmall() {
		return small;
	}
}

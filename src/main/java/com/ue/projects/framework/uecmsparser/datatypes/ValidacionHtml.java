/*
 * Holds a tag string and a replacement string as a mutable pair; the constructor sets both, and
 * either setter can change them afterwards.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

public class ValidacionHtml {

	private String tag;
	private String replacement;
	
	public ValidacionHtml(String tag, String replacement) {
		
		this.tag = tag;
		this.replacement = replacement;
	}

	public String getReplacement() {
		return replacement;
	}

	public String getTag() {
		return tag;
	}

	public void setReplacement(String replacement) {
		this.replacement = replacement;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

    
}

/*
 * Collects the result of one remote operation: its list index, execution count, timestamp, error
 * text and the operation description that carries the resulting state.
 */
package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.util.EncodableString;

import java.util.Date;

public class OperResponse {
	private int              index;
	private String           errorDescription;	
	private Date             date;
	private int              timesExecuted;
	private OperDescription  operDescription;
	
	OperResponse(int index) { this.index = index; }
	
	public int getIndex() { return index; }
	
	public void setErrorDescription(String errorDescription) {
		// The stored error text is whatever EncodableString.process returns for the given string,
		// not necessarily the string itself.
		this.errorDescription = EncodableString.process(errorDescription); 
	}
	public String getErrorDescription() { return errorDescription; }
	
	public void setDate(Date date) { this.date = date; }
	public Date getDate() { return date; }
	
	public void setTimesExecuted(int timesExecuted) { this.timesExecuted = timesExecuted; }
	public int getTimesExecuted() { return timesExecuted; }
	
	public void setOperDescription(OperDescription operDescription) { this.operDescription = operDescription; }
	public OperDescription getOperDescription() { return operDescription; }
	
	/**
	 * Writes into the attached OperDescription, so setOperDescription must be called first; with
	 * none set this throws NullPointerException.
	 */
	public void setState(String state) { operDescription.setState(state); }
}

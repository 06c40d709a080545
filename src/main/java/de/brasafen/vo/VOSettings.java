/*
 * Serializable settings object holding two dialog-disable flags and a counter, which the
 * constructor sets to false, false and zero.
 */
package de.brasafen.vo;

import java.io.Serializable;

public class VOSettings implements Serializable {

	/**
	 * This is a boxed Boolean, so a setter can store null, and the getter then returns null
	 * instead of false.
	 */
	private Boolean disableCameraDialog;
	private Boolean disableMarketDialog;
	private int appAufrufe;

	public VOSettings(){
		disableCameraDialog = false;
		disableMarketDialog = false;
		appAufrufe = 0;
	}

	public int getAppAufrufe(){
		return appAufrufe;
	}

	// getter
	public Boolean getDisableCameraDialog(){
		return disableCameraDialog;
	}

	public Boolean getDisableMarketDialog(){
		return disableMarketDialog;
	}

	public void setAppAufrufe(int appAufrufe){
		this.appAufrufe = appAufrufe;
	}

	// setter
	public void setDisableCameraDialog(Boolean disableCameraDialog){
		this.disableCameraDialog = disableCameraDialog;
	}

	public void setDisableMarketDialog(Boolean disableMarketDialog){
		this.disableMarketDialog = disableMarketDialog;
	}

}

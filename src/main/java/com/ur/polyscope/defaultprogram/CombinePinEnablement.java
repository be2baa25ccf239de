/*
 * Joins two PinEnablement actions into one pin action, so a single press or release is forwarded
 * to the first pin and then to the second, under one fixed label used as both short and localized
 * name.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.view.io.pin.PinAction;

public class CombinePinEnablement implements PinAction {
	public static final String SHORT_NAME = "Auto-Play & Init";

	private PinEnablement firstPin;

	private PinEnablement secondPin;

	public CombinePinEnablement(PinEnablement firstPin,PinEnablement secondPin) {
		this.firstPin = firstPin;
		this.secondPin = secondPin;
	}

	@Override
	public String getShortFunctionName() {
		return SHORT_NAME;
	}

	@Override
	public String getLocalizedName() {
		return SHORT_NAME;
	}

	@Override
	public void onPress() {
		firstPin.onPress();
		secondPin.onPress();
	}

	@Override
	public void onRelease() {
		firstPin.onRelease();
		secondPin.onRelease();
	}

	@Override
	public String name() {
		return null;
	}

	/**
	 * Matches by identity: firstPin yields secondPin, and any other value, including secondPin or
	 * null, yields firstPin.
	 */
	public PinAction getOtherPin(PinEnablement current) {
		if (current == firstPin) {
			return secondPin;
		}
		return firstPin;
	}
}

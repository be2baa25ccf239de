/*
 * Holds the installation settings for loading a default program at startup and for two input pins,
 * one for auto-play and one for auto-initialize, each wrapped in a PinEnablement. Setters marked
 * as installation changes store the chosen pin and then reapply it through updateFromPinReference.
 * The auto-start pin is applied only while loading on startup is enabled and a program file is
 * set. readFrom first resolves pins by name from the "Auto" section, then by numeric id from the
 * "defaultProgram" section, so the second pass wins. As a reference owner, the class reports the
 * applied pins and swaps them when a substitute pin reference arrives.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.viewfacade.installation.InstallationComponent;
import com.ur.reference.Reference;
import com.ur.reference.ReferenceOwner;
import com.ur.view.io.IOService;

import gui.installation.services.InstallationChangedEvent;
import gui.program.Options;
import gui.program.OptionsSection;
import gui.program.Persistable;
import gui.program.PrimitiveDictionary;
import gui.program.ProgramEntitiesChange;
import gui.program.services.PinReference;
import gui.program.services.ProgramReferenceService;

import java.io.File;
import java.util.Collection;

import javax.inject.Inject;

public class DefaultProgramSettings implements ReferenceOwner, InstallationComponent,
		Persistable {

	private File defaultProgramFile = null;
	private boolean autoLoadProgram = false;

	/**
	 * The enablement holds the pin actually applied, while the selection field below keeps the
	 * chosen pin even when the enablement is cleared. This lets the choice come back once loading
	 * is enabled again.
	 */
	private final PinEnablement autoStartDefaultProgramInput;
	private PinReference autoStartDefaultProgramInputSelection;

	private final PinEnablement autoInitializeInput;
	private PinReference autoInitializeInputSelection;

	private ProgramReferenceService programReferenceService;
	private IOService ioService;

	@Inject
	public DefaultProgramSettings(final ProgramReferenceService programReferenceService,
			final IOService ioService, AutoStartDefaultProgram autoStartDefaultProgram,
			AutoInitialize autoInitialize) {
		this.autoStartDefaultProgramInput = new PinEnablement("Auto-Play",
				autoStartDefaultProgram);
		// Starting from the enablement's current input keeps the selection and the applied pin in
		// step from construction on.
		this.autoStartDefaultProgramInputSelection = this.autoStartDefaultProgramInput
				.getInput();
		this.autoInitializeInput = new PinEnablement("Auto-Init", autoInitialize);
		this.autoInitializeInputSelection = this.autoInitializeInput.getInput();
		this.programReferenceService = programReferenceService;
		this.ioService = ioService;
	}

	@Override
	public Class<?> getType() {
		return DefaultProgramSettings.class;
	}

	public File getProgramFile() {
		return this.defaultProgramFile;
	}

	@InstallationChangedEvent
	public void setProgramFile(File defaultProgramFile) {
		this.defaultProgramFile = defaultProgramFile;
		// The auto-start pin depends on a file being set, so changing the file must reapply it.
		updateFromPinReference();
	}

	public boolean isLoadProgramOnStartup() {
		return this.autoLoadProgram;
	}

	@InstallationChangedEvent
	public void setLoadProgramOnStartup(boolean autoLoadProgram) {
		this.autoLoadProgram = autoLoadProgram;
		// Turning loading off clears the applied auto-start pin, but the stored selection is kept.
		updateFromPinReference();
	}

	/**
	 * @return the automatic start program enablement
	 */
	public boolean isAutoStartProgram() {
		// Reflects the applied enablement, not the stored selection, so it can change when the
		// load flag or the file changes.
		return this.autoStartDefaultProgramInput.isDefined();
	}

	public boolean isAutoInitializeRobot() {
		return this.autoInitializeInput.isDefined();
	}

	public boolean shouldLoadProgram() {
		// Example: loading enabled and a file set, but the file deleted from disk, gives false.
		return this.autoLoadProgram && this.defaultProgramFile != null
				&& this.defaultProgramFile.exists();
	}

	public PinReference getAutoInitializeSensor() {
		return this.autoInitializeInput.getInput();
	}

	@InstallationChangedEvent
	public void setAutoInitializeSensorValue(boolean sensorValue) {
		this.autoInitializeInput.setTriggerValue(sensorValue);
	}

	public PinReference getAutoStartProgramSensor() {
		// Returns the stored selection, which can be non-null while the enablement holds null.
		return this.autoStartDefaultProgramInputSelection;
	}

	@InstallationChangedEvent
	@ProgramEntitiesChange
	public void setAutoStartProgramOnInput(PinReference autoStartDefaultProgramInputSelection) {
		this.autoStartDefaultProgramInputSelection = autoStartDefaultProgramInputSelection;
		updateFromPinReference();
	}

	private void updateFromPinReference() {
		updateAutoStartFromPinReference();
		updateAutoInitializeFromPinReference();
	}

	public void updateAutoStartFromPinReference() {
		// Example: with autoLoadProgram false the input is set to null; setting it true later
		// restores the kept selection. Unlike shouldLoadProgram, this does not check that the file
		// exists.
		this.autoStartDefaultProgramInput.setInput(this.autoLoadProgram
				&& this.defaultProgramFile != null ? this.autoStartDefaultProgramInputSelection
				: null);
	}

	public void updateAutoInitializeFromPinReference() {
		this.autoInitializeInput.setInput(this.autoInitializeInputSelection);
	}

	public boolean getAutoStartProgramSensorValue() {
		return this.autoStartDefaultProgramInput.getTriggerValue();
	}

	@InstallationChangedEvent
	public void setAutoStartProgramSensorValue(boolean value) {
		this.autoStartDefaultProgramInput.setTriggerValue(value);
	}

	public boolean getAutoInitializeSensorValue() {
		return this.autoInitializeInput.getTriggerValue();
	}

	@InstallationChangedEvent
	@ProgramEntitiesChange
	public void setAutoInitializeSensor(PinReference autoInitializeInput) {
		// Auto-initialize has no gate, so the applied pin and the stored selection are always set
		// together.
		this.autoInitializeInput.setInput(autoInitializeInput);
		this.autoInitializeInputSelection = autoInitializeInput;
	}

	public boolean shouldInitializeRobot() {
		// Checks the applied input rather than the stored selection.
		return isAutoInitializeRobot() && getAutoInitializeSensor() != null;
	}

	public void referenceStateChanged(Reference<?, ?> reference) {
	}

	public void substituteReference(Reference<?, ?> reference, Reference<?, ?> substitute) {
		if (substitute instanceof PinReference) {
			// The references are matched by identity against the pins currently applied.
			// Substitutes that are not pin references are ignored. The stored selection follows,
			// so a later updateFromPinReference or save keeps the substitute.
			if (reference == this.autoInitializeInput.getInput()) {
				this.autoInitializeInput.setInput((PinReference) substitute);
				this.autoInitializeInputSelection = (PinReference) substitute;
			} else if (reference == this.autoStartDefaultProgramInput.getInput()) {
				this.autoStartDefaultProgramInput.setInput((PinReference) substitute);
				this.autoStartDefaultProgramInputSelection = (PinReference) substitute;
			}
		}
	}

	public Collection<Object> getReferenceEntities(Collection<Object> entitiesToOperate) {
		// Adds whatever is currently applied, so null entries are possible when no pin is set.
		entitiesToOperate.add(this.autoInitializeInput.getInput());
		entitiesToOperate.add(this.autoStartDefaultProgramInput.getInput());
		return entitiesToOperate;
	}

	public boolean shouldAutomaticallyStartDefaultProgram() {
		// Needs all three at once: a loadable existing file, a defined enablement, and a chosen
		// sensor.
		return shouldLoadProgram() && isAutoStartProgram()
				&& getAutoStartProgramSensor() != null;
	}

	public void copyTo(Options options) {
	}

	public void readFrom(Options options) {

		// Pins here are looked up by name through the reference service.
		PrimitiveDictionary sensors = options.getSection("Auto");
		String sensorNameToAutoStartProgram = sensors.getString(
				"autostartDefaultProgramSensor", null);
		String autoInitializeSensor = sensors.getString("autoInitializeSensor", null);

		if (sensorNameToAutoStartProgram != null) {
			this.setAutoStartProgramOnInput(this.programReferenceService
					.getPinReference(sensorNameToAutoStartProgram));
		}

		if (autoInitializeSensor != null) {
			this.setAutoInitializeSensor(this.programReferenceService
					.getPinReference(autoInitializeSensor));
		}

		// Values from this section are read after the "Auto" section. They overwrite any pins set
		// by name there, including with null when the stored id is -1 or missing.
		OptionsSection reader = options.getSection("defaultProgram");

		this.setProgramFile(new File(reader.getString("defaultProgramFile")));
		// The key is matched exactly as written, so changing its spelling would stop stored
		// settings from being read.
		this.setLoadProgramOnStartup(reader.getBoolean(
				"automaitcallyLoadDefaultProgram", false));

		// A missing key defaults to id -1, which selects no input.
		PinReference inputPin = getInputPin(reader.getInteger(
				"autoStartDefaultProgramSensor", -1));
		// The file and load flag are set first, so the auto-start gate sees the loaded values when
		// this pin is applied.
		this.setAutoStartProgramOnInput(inputPin);
		this.setAutoStartProgramSensorValue(reader.getBoolean(
				"autoStartProgramSensorValue", false));

		inputPin = getInputPin(reader.getInteger("autoInitializeSensor", -1));
		this.setAutoInitializeSensor(inputPin);
		this.setAutoInitializeSensorValue(reader.getBoolean("autoInitializeSensorValue",
				false));
	}

	/*
	 * Maps a stored pin id to a pin: -1 means none, 0-7 are the standard
	 * digital inputs and 8-9 the tool digital inputs.
	 */
	private PinReference getInputPin(int inputPinId) {
		PinReference result = null;
		// Example: id 3 gives standard input index 3 and id 9 gives tool input index 1. Ids of 10
		// and above fall through to null, while negative ids other than -1 take the first range
		// branch and index the array out of bounds.
		if (inputPinId == -1) {
			result = null;
		} else if (inputPinId < 8) {
			result = this.programReferenceService.getPinReference(this.ioService
					.getStandardDigitalInputPins()[inputPinId]);
		} else if (inputPinId < 10) {
			result = this.programReferenceService.getPinReference(this.ioService
					.getToolDigitalInputPins()[inputPinId - 8]);
		}
		return result;
	}
}

/*
 * Converts DefaultProgramSettings to and from persisted attributes. marshal writes the program
 * file relative to the program directory and the autoLoad flag. For each of the initialize and
 * auto-start sensors, it writes the pin key and trigger level only when that sensor is set.
 * unmarshal fills a fresh provider instance, rebuilds the file against the program directory and
 * resolves pin names through ProgramReferenceService. The deprecated autoInitRobot and autoStart
 * flags are never written, but when read they decide whether each sensor's attributes are loaded.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.domain.Settings;
import com.ur.lang.StringUtils;
import com.ur.util.persist.FileUtils;
import com.ur.view.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.view.polyscope.persistence.PersistReader;
import com.ur.view.polyscope.persistence.PersistWriter;
import com.ur.view.polyscope.persistence.installation.InstallationComponentConversionStrategy;

import gui.program.services.PinReference;
import gui.program.services.ProgramReferenceService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class DefaultProgramSettingsConverterStrategy extends ConversionStrategyTemplate<DefaultProgramSettings> implements InstallationComponentConversionStrategy<DefaultProgramSettings> {
	private static final String DEFAULT_PROGRAM_SETTINGS = "DefaultProgramSettings";

	static final String AUTO_START_PROGRAM_SENSOR = "nameOfSensorToAutoStartProgram";
	private static final String AUTO_START_PROGRAM_SENSOR_TRIGGER_LEVEL = "triggerValueToStartProgram";
	static final String AUTO_INITIALIZE_SENSOR = "nameOfSensorToInitialize";
	private static final String AUTO_INITIALIZE_SENSOR_TRIGGER_LEVEL = "triggerValueToInitialize";
	private static final String FILE_NAME = "fileName";

	private static final String AUTO_LOAD = "autoLoad";
	/**
	 * Never written by marshal; still read by loadDataFor to gate the sensor attributes.
	 */
	@Deprecated static final String AUTO_START = "autoStart";
	@Deprecated static final String AUTO_INIT_ROBOT = "autoInitRobot";

	private Provider<DefaultProgramSettings> defaultProgramSettingsProvider;
	private final ProgramReferenceService	programRefService;

	@Inject
	public DefaultProgramSettingsConverterStrategy(Provider<DefaultProgramSettings> defaultProgramSettingsProvider,ProgramReferenceService programRefService) {
		super(DefaultProgramSettings.class);
		this.defaultProgramSettingsProvider	= defaultProgramSettingsProvider;
		this.programRefService = programRefService;
	}

	@Override
	public void marshal(DefaultProgramSettings settings,PersistWriter writer) {
		if(settings.getProgramFile() != null) writer.addAttribute(FILE_NAME,FileUtils.relativize(Settings.getProgramDir(), settings.getProgramFile()));
		writer.addAttribute(AUTO_LOAD, settings.isLoadProgramOnStartup());
		if (settings.getAutoInitializeSensor() != null) {
			writer.addAttribute(AUTO_INITIALIZE_SENSOR, settings.getAutoInitializeSensor().getKey());
			writer.addAttribute(AUTO_INITIALIZE_SENSOR_TRIGGER_LEVEL, settings.getAutoInitializeSensorValue());
		}
		if (settings.getAutoStartProgramSensor() != null) {
			writer.addAttribute(AUTO_START_PROGRAM_SENSOR, settings.getAutoStartProgramSensor().getKey());
			writer.addAttribute(AUTO_START_PROGRAM_SENSOR_TRIGGER_LEVEL, settings.getAutoStartProgramSensorValue());
		}
	}

	@Override
	public DefaultProgramSettings unmarshal(PersistReader reader) {
		DefaultProgramSettings settings = defaultProgramSettingsProvider.get();

		// Reverses marshal's relativize by resolving the stored name against the program
		// directory; an absent name leaves the provider's default file untouched.
		if (reader.getStringAttribute(FILE_NAME) != null)settings.setProgramFile(new File(Settings.getProgramDir(), reader.getStringAttribute(FILE_NAME)));
		settings.setLoadProgramOnStartup(reader.getBooleanAttribute(AUTO_LOAD ));
		if( loadDataFor(reader, AUTO_INIT_ROBOT)) {
			settings.setAutoInitializeSensor(getReference(
					reader.getStringAttribute(AUTO_INITIALIZE_SENSOR)));
			settings.setAutoInitializeSensorValue(reader.getBooleanAttribute(AUTO_INITIALIZE_SENSOR_TRIGGER_LEVEL));
		}
		if( loadDataFor(reader, AUTO_START)) {
			settings.setAutoStartProgramOnInput(getReference(
					reader.getStringAttribute(AUTO_START_PROGRAM_SENSOR)));
			settings.setAutoStartProgramSensorValue(reader.getBooleanAttribute(AUTO_START_PROGRAM_SENSOR_TRIGGER_LEVEL));
		}
		return settings;
	}

	/**
	 * False only when the flag is present and false. Example: an old file with autoStart="false"
	 * skips the auto-start sensor, while a newer file without autoStart loads it.
	 */
	private boolean loadDataFor(PersistReader reader, String attributeName) {
		return reader.hasOneOfAttributes(attributeName)&&reader.getBooleanAttribute(attributeName)
				|| ((!reader.hasOneOfAttributes(attributeName)));
	}

	/**
	 * A null or whitespace-only name, such as an attribute marshal skipped, gives no pin reference
	 * instead of a lookup.
	 */
	protected PinReference getReference(String pinName) {
		return StringUtils.isNullOrOnlyWhitespace(pinName) ? null :
				programRefService.getPinReference(pinName);
	}

	@Override
	public Map<String,Class<? extends DefaultProgramSettings>> getClassAliases(boolean forMarshalling) {
		// An anonymous HashMap subclass filled by an instance initializer; it returns the same
		// single alias whether marshalling or not.
		return new HashMap<String,Class<? extends DefaultProgramSettings>>() {{
			put( DEFAULT_PROGRAM_SETTINGS, DefaultProgramSettings.class);
		}};
	}
}

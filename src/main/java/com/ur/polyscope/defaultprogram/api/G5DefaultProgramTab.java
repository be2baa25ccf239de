/*
 * A Swing card panel for editing the default-program part of the installation. It covers whether a
 * program is loaded on startup, which program file is used, and which input and edge start that
 * program or trigger auto-initialize. Each widget listener writes into DefaultProgramSettings,
 * fetched from the lookup service, and only writes when the new value differs from the stored one.
 * updateCard copies the stored settings back into the widgets. enter applies a file picked in the
 * file dialog, rebuilds the input lists and subscribes to installation-loaded events that re-run
 * updateCard; exit removes that subscription. Input lists start with a String placeholder that
 * means no input, followed by the filtered pins.
 */
package com.ur.polyscope.defaultprogram.api;

import static com.ur.swing.FormBuilder.PanelConstraints.INDENT;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_5_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_6_COLUMNS;

import com.ur.domain.Settings;
import com.ur.i18n.TextResource;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.defaultprogram.DefaultProgramSettings;
import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.viewfacade.installation.IRobotInstallation;
import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.resources.ImageResource;
import com.ur.swing.CardPanel;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.text.TextFieldUtils;
import com.ur.util.CollectionUtils;
import com.ur.util.Disjunction;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.util.persist.FileUtils;
import com.ur.view.gui.ViewContext;
import com.ur.view.help.HelpLoader;
import com.ur.view.io.IOService;
import com.ur.view.io.pin.Pin;
import com.ur.view.program.filemanager.ProgramFileManagerConfiguration;

import gui.installation.RobotInstallation;
import gui.installation.RobotInstallationLookupService;
import gui.program.euromap67.Euromap67;
import gui.program.services.PinReference;
import gui.program.services.ProgramReferenceService;
import gui.swing.renderers.PinRenderingStrategy;
import gui.tools.LanguagePack;
import gui.tools.SteppedComboBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class G5DefaultProgramTab extends CardPanel {

    /**
     * Widget names are set through setName in assignNamesToWidgets, so the widgets can be found by
     * exact name. Any lookup must use these constants rather than retyped strings.
     */
    public static final String LOAD_PROGRAM_ON_STARTUP_CHECKBOX = "DefaultProgramTab.automaticallyLoadProgramCheckbox";
    public static final String DEFAULT_PROGRAM_TO_LOAD = "DefualtProgramTab.defaultProgramToLoad";
    public static final String START_PROGRAM_INPUT_TRIGGER = "DefaultProgramTab.startProgramInputTrigger";

    private final FilePersistence filePersistence;
    private final RobotInstallationLookupService lookupService;
    private final IOService ioService;
    /**
     * A click on the program field sets this and hands it to the file dialog. enter later reads
     * the chosen file from it and then resets it to null, so each pick is applied at most once.
     */
    private FileContainer defaultLoadFileContainer = null;
    private final ProgramReferenceService programRefService;

    // Startup panel
    private JCheckBox enableLoadDefaultProgram;
    /**
     * Entries are either the String placeholder or Pin and PinReference items. A String selection
     * means that no start input is set.
     */
    private JComboBox autostartProgramOnInput;
    /**
     * Index 1 is read as true and index 0 as false for the stored sensor value.
     */
    private JComboBox autostartProgramOnEdge;
    private JTextField selectedStartupProgram;
    private final TextResource textResource;
    
    // Autoinitialize panel
    private JComboBox autoInitializeDigitalInputSelection;
    private JComboBox autoInitializeDigitalValueSelection;

    @Inject
    public G5DefaultProgramTab(FilePersistence filePersistence, RobotInstallationLookupService lookupService,
            ViewContext viewContext, IOService ioService, ProgramReferenceService programRefService) {
        this.filePersistence = filePersistence;
        this.lookupService = lookupService;
        this.ioService = ioService;
        this.programRefService = programRefService;
        this.textResource = viewContext.getTextResource(TextResource.class);
        // Components must exist before help ids, names and renderers are attached, because those
        // calls dereference the widget fields.
        initComponents(viewContext);

        assignHelpIds();
        assignNamesToWidgets();

        // Render both Pin and PinReference entries in the input selectors.
        ComboBoxRenderer.bindRenderer(autostartProgramOnInput, new PinRenderingStrategy());
        // initComponents may already have replaced this field with a SteppedComboBox, so the
        // renderer binds to whichever box the field holds at this point.
        ComboBoxRenderer.bindRenderer(autoInitializeDigitalInputSelection, new PinRenderingStrategy());

    }

    private void assignNamesToWidgets() {
        enableLoadDefaultProgram.setName(LOAD_PROGRAM_ON_STARTUP_CHECKBOX);
        selectedStartupProgram.setName(DEFAULT_PROGRAM_TO_LOAD);
        autostartProgramOnInput.setName(START_PROGRAM_INPUT_TRIGGER);
    }

    private void assignHelpIds() {
        HelpLoader.assignHelpId(selectedStartupProgram, "gui:installation_defaultprogram_load");
        HelpLoader.assignHelpId(autostartProgramOnInput, "gui:installation_defaultprogram_start");
        HelpLoader.assignHelpId(autoInitializeDigitalInputSelection, "gui:installation_autoinitialize_settings");
    }

    public void enter(Object param) {
        // A cancelled pick or a file that no longer exists leaves the stored program unchanged,
        // but the container is still cleared.
        if (defaultLoadFileContainer != null) {
            File file = defaultLoadFileContainer.getFile();
            if (file != null && file.exists()) {
                this.getDefaultProgramSettings().setProgramFile(file);
            }
            defaultLoadFileContainer = null;
        }
        // New models drop any PinReference entries inserted earlier. updateCard then reselects the
        // stored sensors, reinserting references that have no matching pin.
        this.autostartProgramOnInput.setModel(this.makeComboBoxModel());
        this.autoInitializeDigitalInputSelection.setModel(this.makeComboBoxModel());
        updateCard();
        // While this card is shown, loading another installation re-syncs the widgets. The
        // subscription is keyed on this panel and removed in exit, so repeated enter and exit
        // cycles do not stack listeners.
        EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener.Template() {
            public void installationLoaded(IRobotInstallation robotInstallation) {
                updateCard();
            }
        });
    }

    public Object exit() {
        EventNotificationService.unregister(this, InstallationStateListener.class);
        return super.exit();
    }

    /**
     * Pushes the stored settings into every widget. It runs on enter, after the load checkbox
     * changes, and on each installation load.
     */
    public void updateCard() {
        DefaultProgramSettings defaultProgramSettings = this.getDefaultProgramSettings();

        enableLoadDefaultProgram.setSelected(defaultProgramSettings.isLoadProgramOnStartup());
        File defaultProgramFile = defaultProgramSettings.getProgramFile();
        // With no stored file, the text field keeps whatever text it already had, which can be
        // ghost text or an earlier path.
        if (defaultProgramFile != null) {
            try {
                // The path is shown relative to the program directory and URL-decoded as UTF-8 for
                // display.
                selectedStartupProgram.setText(URLDecoder.decode(FileUtils.relativize(Settings.getProgramDir(), defaultProgramFile), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If decoding fails, the error is logged and the field keeps its previous text.
                Log.error("", e);
            }
        }
        boolean loadProgram = defaultProgramSettings.isLoadProgramOnStartup();

        autostartProgramOnInput.setEnabled(loadProgram);
        // This goes through PinComboBoxModel.setSelectedItem. A null sensor selects the
        // placeholder, and a PinReference selects the matching pin or is inserted. The action
        // listeners this triggers only write when the value differs from the stored one.
        autostartProgramOnInput.getModel().setSelectedItem(defaultProgramSettings.getAutoStartProgramSensor());
        // A true value selects index 1 and false selects index 0, the same mapping the value
        // listeners use when reading.
        autostartProgramOnEdge.setSelectedIndex(defaultProgramSettings.getAutoStartProgramSensorValue() ? 1 : 0);
        // The edge selector is usable only when startup loading is on and a real input, not the
        // placeholder, is selected.
        autostartProgramOnEdge.setEnabled(loadProgram && this.isAnInputSignalSelected(autostartProgramOnInput));

        this.autoInitializeDigitalInputSelection.getModel().setSelectedItem(defaultProgramSettings.getAutoInitializeSensor());
        this.autoInitializeDigitalValueSelection.setSelectedIndex(defaultProgramSettings.getAutoInitializeSensorValue() ? 1 : 0);

    }

    /**
     * Any selection that is not a String counts as an input, so Pin entries, inserted PinReference
     * entries and a null selection all return true. Only the placeholder returns false.
     */
    private boolean isAnInputSignalSelected(JComboBox inputSignalCombobox) {
        Object selectedInput = inputSignalCombobox.getModel().getSelectedItem();
        return !(selectedInput instanceof String);
    }

    private void initComponents(ViewContext view) {
        // Builds the startup and auto-initialize cards and stacks them under an info message.
        // Listeners are attached as each widget is created.
        this.setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
        this.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.setLayout(new BorderLayout(5, 5));

        enableLoadDefaultProgram = new JCheckBox(this.textResource.defaultprogramfileCheckbox());
        enableLoadDefaultProgram.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                RobotInstallation installation = lookupService.getInstallation();
                DefaultProgramSettings settings = installation.getComponent(DefaultProgramSettings.class);
                // Writes and refreshes only when the checkbox disagrees with the stored value.
                // updateCard calls setSelected, which fires this listener again; after the write
                // the values match, so that second call stops here instead of looping.
                if (settings.isLoadProgramOnStartup() != enableLoadDefaultProgram.isSelected()) {
                    settings.setLoadProgramOnStartup(enableLoadDefaultProgram.isSelected());
                    // updateCard enables or disables the autostart input and edge selectors
                    // according to the new flag.
                    updateCard();
                }
            }
        });

        // A read-only field that opens the program file dialog when clicked. The result is applied
        // in enter, not here.
        selectedStartupProgram = new SelectStartProgram();

        // Autostart
        autostartProgramOnInput = new JComboBox(makeComboBoxModel());
        autostartProgramOnInput.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autostartDefaultProgramDigitalInputSelectionActionPerformed(evt);
            }
        });
        // Index 1 of this model is read as true by the value listener, and updateCard selects it
        // the same way.
        autostartProgramOnEdge = new JComboBox(RobotInstallation.getDigitalLoHiModel());
        autostartProgramOnEdge.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autostartDefaultProgramDigitalValueSelectionActionPerformed(evt);
            }
        });
        // The startup card holds the explanation, the load checkbox, the indented program field,
        // one row with the input and edge selectors, and the two warnings.
        JPanel programStartup = view.createFormBuilder()
                .description(this.textResource.defaultprogramfileExplanation(), SPAN_6_COLUMNS).end()
                .component(enableLoadDefaultProgram, SPAN_6_COLUMNS).end()
                .component(selectedStartupProgram, INDENT, SPAN_5_COLUMNS).end().end()
                .label(this.textResource.autostartdefaultprogramStartCheckbox(), INDENT, SPAN_6_COLUMNS).end()
                .label(this.textResource.On(), INDENT).component(autostartProgramOnInput, SPAN_2_COLUMNS).
                        label(this.textResource.edgeTo(), INDENT).component(autostartProgramOnEdge).end()
                .end()
                .end()
                .label(ImageResource.formWarning(), this.textResource.autostartdefaultprogramWarning(), SPAN_6_COLUMNS)
                .end()
                
                .label(this.textResource.onlyRemoteControlModeWarning(), INDENT, SPAN_6_COLUMNS)
                .end()
                .getCardPanel(this.textResource.defaultprogramfileTitle());

        // Auto initialize
        this.autoInitializeDigitalInputSelection = new JComboBox(makeComboBoxModel());
        // With Euromap67 enabled, the box built just above is replaced by a SteppedComboBox built
        // without the pin model. The model set in enter supplies its items before use.
        if (lookupService.getComponent(Euromap67.class).isEnabled()) {
            autoInitializeDigitalInputSelection = new SteppedComboBox(395);
        }
        // A prototype display value makes Swing size the box from this string instead of measuring
        // every entry.
        this.autoInitializeDigitalInputSelection.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXX");
        // This listener is attached after the possible replacement, so it lands on the box that is
        // actually shown.
        this.autoInitializeDigitalInputSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoInitializeDigitalInputSelectionActionPerformed(evt);
            }
        });

        // Same index convention as the autostart edge selector: index 1 is true.
        this.autoInitializeDigitalValueSelection = new JComboBox(RobotInstallation.getDigitalLoHiModel());
        this.autoInitializeDigitalValueSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoInitializeDigitalValueSelectionActionPerformed(evt);
            }
        });
        // Same layout as the startup card, but without a checkbox or program field; the input and
        // edge row comes straight after the explanation.
        JPanel autoInitialize = view.createFormBuilder()
                .description(this.textResource.autoinitializeExplanation(), SPAN_6_COLUMNS).end().end()
                .label(this.textResource.autoinitializeCheckbox(), SPAN_6_COLUMNS).end()
                .label(this.textResource.On()).component(autoInitializeDigitalInputSelection, SPAN_2_COLUMNS).
                        label(this.textResource.edgeTo(), INDENT).component(autoInitializeDigitalValueSelection).end()
                .end()
                .label(ImageResource.formWarning(), this.textResource.autoinitializeWarning(), SPAN_6_COLUMNS)
                .end()
                
                .label(this.textResource.onlyRemoteControlModeWarning(), INDENT, SPAN_6_COLUMNS)
                .end()
                .getCardPanel(this.textResource.autoinitializeTitle());

        // The cards fill the north, center and south regions of the BorderLayout set above, in
        // that order.
        this.add(view.createWidgetFactory().createInfoMessagePanel(this.textResource.saveBeforeChangesTakeEffect()), BorderLayout.NORTH);
        this.add(programStartup, BorderLayout.CENTER);
        this.add(autoInitialize, BorderLayout.SOUTH);

    }

    /**
     * A non-focusable text field that acts as a button. Only mouseClicked does anything; the other
     * listener methods exist because MouseListener requires them.
     */
    private class SelectStartProgram extends JTextField implements MouseListener {
        SelectStartProgram() {
            setFocusable(false);
            setBackground(this.getBackground());
            // The placeholder text is shown in angle brackets while no program path has been set.
            TextFieldUtils.bindGhostText(this, "<" + textResource.defaultprogramfileSelect() + ">");
            addMouseListener(this);
        }

        public void mouseClicked(MouseEvent e) {
            // A new container is created on each click. Any earlier pick not yet applied by enter
            // is discarded.
            defaultLoadFileContainer = new FileContainer();
            filePersistence.openFile(defaultLoadFileContainer, new ProgramFileManagerConfiguration(LanguagePack.getTextResource().loadProgram()));
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }

    /**
     * Every handler reads settings through the lookup service at call time, so edits always go to
     * the installation that is current when the event fires.
     */
    private DefaultProgramSettings getDefaultProgramSettings() {
        return lookupService.getComponent(DefaultProgramSettings.class);
    }

    private void autostartDefaultProgramDigitalValueSelectionActionPerformed(ActionEvent evt) {
        // Writes only on a real change, so the setSelectedIndex call in updateCard does not
        // rewrite settings with the value already stored.
        boolean digitalValue = autostartProgramOnEdge.getSelectedIndex() == 1;
        DefaultProgramSettings defaultProgramSettings = lookupService.getComponent(DefaultProgramSettings.class);
        if (digitalValue != defaultProgramSettings.getAutoStartProgramSensorValue()) {
            defaultProgramSettings.setAutoStartProgramSensorValue(digitalValue);
        }
    }

    /**
     * A Pin selection is converted to a PinReference through the reference service and stored if
     * it differs from the saved one; the edge selector is then enabled. The String placeholder
     * clears any saved sensor and disables the edge selector.
     */
    private void autostartDefaultProgramDigitalInputSelectionActionPerformed(ActionEvent evt) {
        DefaultProgramSettings defaultProgramSettings = lookupService.getComponent(DefaultProgramSettings.class);
        PinReference savedDigitalSensor = defaultProgramSettings.getAutoStartProgramSensor();
        Object selection = autostartProgramOnInput.getModel().getSelectedItem();
        // A PinReference entry, inserted by the model for a sensor with no matching pin, matches
        // neither branch, so the settings and the edge selector stay as they are.
        if (selection instanceof Pin) {
            PinReference selectedDigitalSensor = programRefService.getPinReference((Pin) selection);
            if (!selectedDigitalSensor.equals(savedDigitalSensor)) {
                defaultProgramSettings.setAutoStartProgramOnInput(selectedDigitalSensor);
            }
            autostartProgramOnEdge.setEnabled(true);
        } else if (selection instanceof String) {
            if (savedDigitalSensor != null) {
                defaultProgramSettings.setAutoStartProgramOnInput(null);
            }
            autostartProgramOnEdge.setEnabled(false);
        }
    }

    private void autoInitializeDigitalValueSelectionActionPerformed(ActionEvent evt) {
        // Same index-to-boolean rule and write-on-change check as the autostart edge handler.
        boolean digitalValue = autoInitializeDigitalValueSelection.getSelectedIndex() == 1;
        DefaultProgramSettings defaultProgramSettings = getDefaultProgramSettings();
        if (digitalValue != defaultProgramSettings.getAutoInitializeSensorValue()) {
            defaultProgramSettings.setAutoInitializeSensorValue(digitalValue);
        }
    }

    private void autoInitializeDigitalInputSelectionActionPerformed(ActionEvent evt) {
        DefaultProgramSettings defaultProgramSettings = getDefaultProgramSettings();
        PinReference savedDigitalSensor = defaultProgramSettings.getAutoInitializeSensor();
        Object selection = autoInitializeDigitalInputSelection.getModel().getSelectedItem();
        if (selection instanceof Pin) {
            PinReference selectedDigitalSensor = programRefService.getPinReference((Pin) selection);
            if (!selectedDigitalSensor.equals(savedDigitalSensor)) {
                defaultProgramSettings.setAutoInitializeSensor(selectedDigitalSensor);
            }
            autoInitializeDigitalValueSelection.setEnabled(true);
        } else if (!this.isAnInputSignalSelected(autoInitializeDigitalInputSelection)) {
            if (savedDigitalSensor != null) {
                defaultProgramSettings.setAutoInitializeSensor(null);
            }
            autoInitializeDigitalValueSelection.setEnabled(false);
        }
    }

    /**
     * Builds a new model on each call. It keeps the inputs accepted by the Disjunction of the
     * Digital and Boolean IO filter predicates, in the order getAllInputs returns them.
     */
    public PinComboBoxModel makeComboBoxModel() {
        Disjunction<Pin<?>> digitalOrBooleanRegisterPins = new Disjunction<Pin<?>>();
        digitalOrBooleanRegisterPins.addFilter(ioService.getIOFilterPredicate(IOService.IOFilter.Digital));
        digitalOrBooleanRegisterPins.addFilter(ioService.getIOFilterPredicate(IOService.IOFilter.Boolean));
        List<Pin<?>> digitalOrBooleanRegisterInputPins = CollectionUtils.filter(ioService.getAllInputs(), digitalOrBooleanRegisterPins);
        return new PinComboBoxModel(digitalOrBooleanRegisterInputPins);
    }

    /**
     * Shadows the base model name so that its selection logic can resolve stored PinReference
     * values against the listed pins.
     */
    private class PinComboBoxModel extends gui.swing.renderers.PinComboBoxModel {

        public PinComboBoxModel(List<Pin<?>> inputPins) {
            // The placeholder always sits at index 0. A null selection targets it, and unmatched
            // references are inserted just after it.
            super.addElement(textResource.tokenDigitalInputAbbrev());
            for (Pin<?> each : inputPins) {
                super.addElement(each);
            }
        }

        /**
         * Selects the pin matching a given PinReference; if no pin matches,
         * the reference itself is inserted and selected.
         */
        public void setSelectedItem(Object toSelect) {
            if (toSelect == null) {
                super.setSelectedItem(getElementAt(0));
            } else if (toSelect instanceof PinReference) {
                PinReference pinReference = (PinReference) toSelect;
                // Pin entries match when the reference key equals either the pin name or its
                // default name. PinReference entries are dereferenced and matched on the default
                // name only.
                String pinName = pinReference.getKey();
                for (int i = 0; i < getSize(); i++) {
                    Object eachElement = getElementAt(i);
                    if (eachElement instanceof Pin) {
                        Pin<?> eachPin = (Pin<?>) eachElement;
                        if (EqualsUtil.equalsOneOf(pinName, eachPin.getName(), eachPin.getDefaultName())) {
                            // Re-entering with the matching Pin takes the final else branch and
                            // selects it directly.
                            this.setSelectedItem(eachPin);
                            return;
                        }
                    } else if (eachElement instanceof PinReference) {
                        // A reference that dereferences to null is skipped, so it can never match.
                        Pin<?> eachPin = ((PinReference) eachElement).dereference();
                        if (eachPin != null && EqualsUtil.equals(pinName, eachPin.getDefaultName())) {
                            this.setSelectedItem(eachPin);
                            return;
                        }
                    }
                }

                /*
                 * We only get here if the combobox model doesn't contain the 
                 * PinReference we are trying to select. So we add the pin at the 1
                 * index and set the selected item.
                 */
                super.insertElementAt(toSelect, 1);
                // A later call with the same key finds this entry only if it dereferences to a pin
                // with that default name; otherwise another copy is inserted at index 1.
                super.setSelectedItem(toSelect);
            } else {
                // Pins and the placeholder String are selected exactly as given, with no lookup.
                super.setSelectedItem(toSelect);
            }
        }
    }

}

// Stand-in for the host program: the current installation, and the host-side new, load and save of its XML file.
package gui.installation;

import com.ur.polyscope.viewfacade.installation.InstallationComponent;
import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.util.event.EventNotificationService;
import com.ur.view.polyscope.persistence.PersistReader;
import com.ur.view.polyscope.persistence.PersistWriter;
import com.ur.view.polyscope.persistence.installation.InstallationComponentConversionStrategy;

import gui.program.euromap67.Euromap67;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@Singleton
public class RobotInstallationLookupService {
  @Inject private Set<InstallationComponentProvider> providers;
  @Inject private Set<InstallationComponentConversionStrategy> strategies;
  private volatile RobotInstallation installation;

  public RobotInstallation getInstallation() {
    return installation;
  }

  public <T> T getComponent(Class<T> type) {
    return installation == null ? null : installation.getComponent(type);
  }

  /** Host side. */
  public void newInstallation() {
    install(new HashMap<>());
  }

  /** Host side: each element is unmarshalled by the strategy that has its name as an alias. */
  public void load(File file) throws Exception {
    Map<Class<?>, InstallationComponent> loaded = new HashMap<>();
    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    for (Node node = document.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
      for (InstallationComponentConversionStrategy<?> strategy : strategies) {
        if (node instanceof Element && strategy.getClassAliases(false).containsKey(node.getNodeName())) {
          InstallationComponent component = (InstallationComponent) strategy.unmarshal(new PersistReader((Element) node));
          loaded.put(component.getType(), component);
        }
      }
    }
    install(loaded);
  }

  private void install(Map<Class<?>, InstallationComponent> loaded) {
    Map<Class<?>, InstallationComponent> components = new HashMap<>();
    for (InstallationComponentProvider provider : providers) {
      InstallationComponent component = provider.get();
      components.put(component.getType(), component);
    }
    components.put(Euromap67.class, new Euromap67());
    components.putAll(loaded);
    installation = new RobotInstallation(components);
    EventNotificationService.deliver(InstallationStateListener.class, l -> l.installationLoaded(installation));
  }

  /** Host side: one element for each component that a strategy has an alias for. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void save(File file) throws Exception {
    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    document.appendChild(document.createElement("Installation"));
    for (InstallationComponentConversionStrategy strategy : strategies) {
      Map<String, Class<?>> aliases = strategy.getClassAliases(true);
      for (Map.Entry<String, Class<?>> alias : aliases.entrySet()) {
        Object component = installation.getComponent(alias.getValue());
        if (component == null) continue;
        Element element = document.createElement(alias.getKey());
        strategy.marshal(component, new PersistWriter(element));
        document.getDocumentElement().appendChild(element);
      }
    }
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(file));
    EventNotificationService.deliver(InstallationStateListener.class, InstallationStateListener::installationSaved);
  }
}

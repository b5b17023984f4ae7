package org.openejb.alt.assembler.classic.xml;

import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.openejb.OpenEJBException;
import org.openejb.alt.assembler.classic.ContainerInfo;
import org.openejb.alt.assembler.classic.ContainerSystemInfo;
import org.openejb.alt.assembler.classic.EjbJarInfo;
import org.openejb.alt.assembler.classic.EnterpriseBeanInfo;
import org.openejb.alt.assembler.classic.OpenEjbConfiguration;
import org.openejb.alt.assembler.classic.OpenEjbConfigurationFactory;

/**
 * Replaces openejb-core 1.0's class of this name, which never fills ContainerSystemInfo.ejbJars.
 * Reads org/openejb/configuration_source with openejb-core's own XML classes and lists the
 * beans of all its containers as one ejb jar, whose classes come from the class path.
 */
public class DomOpenEjbConfigurationFactory implements OpenEjbConfigurationFactory {

	private String configXml;

	public void init(Properties props) throws OpenEJBException {
		configXml = props.getProperty("org/openejb/configuration_source");
	}

	public OpenEjbConfiguration getOpenEjbConfiguration() throws OpenEJBException {
		XmlOpenEJBConfiguration config = new XmlOpenEJBConfiguration();
		try {
			config.initializeFromDOM(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configXml));
		} catch (Exception e) {
			throw new OpenEJBException("Problem creating the OpenEjbConfiguration structure from file " + configXml, e);
		}
		ContainerSystemInfo system = config.containerSystem;
		ArrayList beans = new ArrayList();
		for (int i = 0; i < system.containers.length; i++) {
			ContainerInfo container = system.containers[i];
			for (int j = 0; j < container.ejbeans.length; j++)
				beans.add(container.ejbeans[j]);
		}
		EjbJarInfo jar = new EjbJarInfo();
		jar.jarPath = ".";
		jar.enterpriseBeans = (EnterpriseBeanInfo[]) beans.toArray(new EnterpriseBeanInfo[beans.size()]);
		system.ejbJars = new EjbJarInfo[]{jar};
		return config;
	}
}

package com.brimemex.openejbActivation;

/**
 * Implementations need a public no-argument constructor, because Init creates them with
 * newInstance.
 */
public interface TransportInitializer {
  /** 
   * <p>
   * Initializes the transport mechanisms the EJB container uses to communicate with its surrounding. 
   * In WebObjects this is EJBs local and remote interfaces, and the JNDI access via the InitialContext.
   * The <em>tmConfigPath </em> can be optional - if set the container has successfully been configured
   * for transactions via a TransactionManager.
   * </p>
   * 
   * @param tmConfigPath the path for the Tyrex transaction manager configuration file. */
  public void initialize(String tmConfigPath) throws Exception;
}

package example;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** The example's stateless session bean: greets whom it is given. */
public class HelloBean implements SessionBean {

	public String greet(String name) {
		return "Hello, " + name + "!";
	}

	public void ejbCreate() {
	}

	public void setSessionContext(SessionContext context) {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}
}

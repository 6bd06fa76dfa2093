// Stand-in host: runs one routing or mapping script on a message read from XML and prints what it did.
package host;

import com.misys.meridian.runtime.message.MessageImpl;
import com.misys.meridian.userapi.MappingScript;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class RunScript {

	private RunScript() {
	}

	/** Arguments: the script class in full, the message file, then any SQL files to run first. */
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: <script class> <message.xml> [data.sql ...]");
			System.exit(2);
		}
		for (int i = 2; i < args.length; i++) {
			Database.runFile(args[i]);
		}
		MessageImpl message = read(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(args[1])).getDocumentElement());
		Object script = Class.forName(args[0]).getDeclaredConstructor().newInstance();
		if (script instanceof MappingScript) {
			MessageImpl target = new MessageImpl("Target", null, null);
			((MappingScript) script).doMapping(message, target, new ScriptContext());
			print("target", target);
			return;
		}
		Router router = new Router();
		((RoutingScript) script).selectRoutings(message, router, new ScriptContext());
		for (String routing : router.getRoutings()) {
			System.out.println("routeTo " + routing);
		}
		if (router.isDiscarded()) {
			System.out.println("discard");
		} else if (router.getRoutings().isEmpty()) {
			System.out.println("no routing");
		}
		print("message", message);
	}

	/**
	 * The element's name is the message name, its attributes action and actionParameter. A child
	 * holding only text is a field; a child holding elements is an entry of the repeat block of its
	 * name.
	 */
	static MessageImpl read(Element element) {
		MessageImpl message = new MessageImpl(element.getTagName(), attribute(element, "action"),
				attribute(element, "actionParameter"));
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				Element child = (Element) node;
				if (child.getElementsByTagName("*").getLength() > 0) {
					message.addEntry(child.getTagName(), read(child));
				} else {
					message.setField(child.getTagName(), child.getTextContent());
				}
			}
		}
		return message;
	}

	private static String attribute(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	private static void print(String what, MessageImpl message) {
		System.out.println(what + " " + message.getMessageName() + " action=" + message.getAction());
		for (Map.Entry<String, Object> field : message.getFields().entrySet()) {
			System.out.println("  " + field.getKey() + " = " + field.getValue());
		}
	}
}

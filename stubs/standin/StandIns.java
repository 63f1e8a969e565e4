package standin;

import com.ralvelor.opps.outinterface.util.RpcEncodedStub;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Stand-in for the two suppliers' servers (WeldeLia and 51Book), which cannot be had here. It serves
 * every SOAP operation of both on port 80 (WeldeLia) and port 8000 (51Book), and the policy packages
 * that WeldeLiaService writes on port 8001. The policy data files are read from the folder named by
 * -Dstandin.dir (default: stubs).
 */
public class StandIns {

	public static final int PACKAGE_PORT = 8001;

	static File dataDir = new File(System.getProperty("standin.dir", "stubs"));

	static File packageDir;

	/** When the stand-ins started: the modified time of a policy whose modified column is blank. */
	static final String STARTED = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		packageDir = Files.createTempDirectory("standin-packages").toFile();
		String wsdd = wsdd();
		for (int port : new int[] { 80, 8000 }) {
			SimpleAxisServer server = new SimpleAxisServer();
			server.setMyConfig(new XMLStringProvider(wsdd));
			server.setServerSocket(new ServerSocket(port));
			server.start(true);
		}
		HttpServer packages = HttpServer.create(new InetSocketAddress(PACKAGE_PORT), 0);
		packages.createContext("/", exchange -> {
			File file = new File(packageDir, new File(exchange.getRequestURI().getPath()).getName());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			exchange.sendResponseHeaders(200, file.length());
			try (OutputStream out = exchange.getResponseBody()) {
				Files.copy(file.toPath(), out);
			}
		});
		packages.start();
		started = true;
	}

	/** The address under which a package written to packageDir is served. */
	static String packageURL(String name) {
		return "http://localhost:" + PACKAGE_PORT + "/" + name;
	}

	/**
	 * The policies of a data file in dataDir: for each line after the header, a map from column to
	 * value, a blank modified time being STARTED.
	 */
	static List<Map<String, String>> readPolicies(String fileName) throws IOException {
		List<String> lines = Files.readAllLines(new File(dataDir, fileName).toPath(), StandardCharsets.UTF_8);
		String[] header = lines.get(0).split("\t", -1);
		List<Map<String, String>> policies = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isBlank()) {
				continue;
			}
			String[] values = line.split("\t", -1);
			Map<String, String> policy = new HashMap<>();
			for (int i = 0; i < header.length; i++) {
				policy.put(header[i].trim(), i < values.length ? values[i].trim() : "");
			}
			if (policy.get("modified").isEmpty()) {
				policy.put("modified", STARTED);
			}
			policies.add(policy);
		}
		return policies;
	}

	private static String wsdd() {
		StringBuilder wsdd = new StringBuilder("<deployment xmlns='http://xml.apache.org/axis/wsdd/' xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>");
		service(wsdd, "WeldeLia", WeldeLiaService.class, WeldeLiaService.NAMESPACES, new Class<?>[0]);
		service(wsdd, "FiftyOneBook", FiftyOneBookService.class, FiftyOneBookService.NAMESPACES, FiftyOneBookService.BEANS);
		wsdd.append("<transport name='http'><requestFlow><handler type='java:org.apache.axis.handlers.http.URLMapper'/></requestFlow></transport>");
		return wsdd.append("</deployment>").toString();
	}

	private static void service(StringBuilder wsdd, String name, Class<?> type, String[] namespaces, Class<?>[] beans) {
		wsdd.append("<service name='").append(name).append("' provider='java:RPC' style='rpc' use='encoded'>");
		for (String namespace : namespaces) {
			wsdd.append("<namespace>").append(namespace).append("</namespace>");
		}
		wsdd.append("<parameter name='className' value='").append(type.getName()).append("'/>");
		wsdd.append("<parameter name='allowedMethods' value='*'/>");
		for (Class<?> bean : beans) {
			QName qname = RpcEncodedStub.typeQName(bean);
			wsdd.append("<beanMapping xmlns:t='").append(qname.getNamespaceURI()).append("' qname='t:")
					.append(qname.getLocalPart()).append("' languageSpecificType='java:").append(bean.getName()).append("'/>");
		}
		wsdd.append("</service>");
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Supplier stand-ins: SOAP on ports 80 and 8000, packages on " + PACKAGE_PORT + ", data in " + dataDir);
		Thread.currentThread().join();
	}
}

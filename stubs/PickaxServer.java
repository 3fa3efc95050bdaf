/*
 * Stand-in for the text-analysis server that the client library calls at server.jsp. That server
 * is outside this project and can't be had here. This one does no real text analysis: it answers
 * each request with a plain result computed from the request itself, in the XML shapes that
 * ResultXmlParser and PcbabyResultXmlParser read, or as JSON holding the same tree.
 * JDK classes only. Start: java stubs/PickaxServer.java [port]  (default 8080, bound to 127.0.0.1)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PickaxServer {

	/** The stand-in's product list: id, category, brand, name. */
	static final String[][] PRODUCTS = {
			{ "1001", "婴儿奶粉", "雅培", "雅培喜康素" },
			{ "1002", "婴儿奶粉", "雅培", "雅培金装学儿喜康力" },
			{ "1003", "婴儿奶粉", "美赞臣", "美赞臣安儿宝" },
			{ "2001", "孕妇奶粉", "美素佳儿", "美素佳儿妈妈奶粉" },
			{ "3001", "纸尿裤", "帮宝适", "帮宝适超薄干爽" } };

	static final Charset GBK = Charset.forName("GBK");

	static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");

	static final Pattern IMG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);

	static final Pattern IMG_ATTRIBUTE = Pattern.compile("\\b(src|alt)\\s*=\\s*[\"']([^\"']*)[\"']",
			Pattern.CASE_INSENSITIVE);

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in analysis server at http://127.0.0.1:" + server.getAddress().getPort()
				+ "/server.jsp");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", PickaxServer::handle);
		server.start();
		return server;
	}

	/** Any path ending in /server.jsp, also as an absolute url sent to it as a proxy; all else is 404. */
	static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String type = "text/plain";
		String body;
		try {
			String path = exchange.getRequestURI().getPath();
			if (!path.endsWith("/server.jsp")) {
				status = 404;
				body = "no such page: " + path;
			} else {
				Map<String, String> form = new HashMap<String, String>();
				readForm(exchange.getRequestURI().getRawQuery(), form);
				readForm(new String(readAll(exchange.getRequestBody()), GBK), form);
				Tree result = answer(form);
				if ("json".equalsIgnoreCase(form.get("returnType"))) {
					type = "application/json";
					body = "{\"result\":" + result.json() + "}";
				} else {
					type = "text/xml";
					body = "<?xml version=\"1.0\" encoding=\"GBK\"?>" + result.xml();
				}
			}
		} catch (Exception e) {
			status = 400;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(GBK);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=GBK");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Each pair is split at its first '=', and its value URL-decoded as GBK. */
	static void readForm(String pairs, Map<String, String> form) throws IOException {
		if (pairs == null) {
			return;
		}
		for (String pair : pairs.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "GBK"));
			}
		}
	}

	/** One document for each param of paramXml; a param's own return stands over the request's. */
	static Tree answer(Map<String, String> form) throws Exception {
		Tree result = new Tree("result").attr("version", "1.0");
		String paramXml = form.get("paramXml");
		if (paramXml == null) {
			return result;
		}
		boolean baby = String.valueOf(form.get("appName")).toLowerCase().contains("baby_");
		String limit = form.get("limit");
		int max = limit == null ? 100 : Integer.parseInt(limit.trim());
		NodeList params = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(paramXml))).getElementsByTagName("param");
		for (int i = 0; i < params.getLength(); i++) {
			Element param = (Element) params.item(i);
			result.children.add(document(param, baby, max, field(param, "return", form.get("return"))));
		}
		return result;
	}

	static String field(Element param, String name, String absent) {
		NodeList nodes = param.getElementsByTagName(name);
		return nodes.getLength() == 0 ? absent : nodes.item(0).getTextContent();
	}

	static Tree document(Element param, boolean baby, int max, String returns) {
		Set<String> parts = new HashSet<String>(Arrays.asList(String.valueOf(returns).toLowerCase()
				.replace("babyresult", "babyproduct,babyknowledge,babytime").split("\\s*,\\s*")));
		String title = plain(field(param, "title", ""));
		String content = field(param, "content", "");
		String text = (title + " " + plain(content)).trim();
		Tree document = new Tree("document");
		String id = field(param, "id", null);
		if (id != null) {
			document.attr("id", id);
		}
		if (parts.contains("autosummary")) {
			document.add("autoSummary").text = text.substring(0, Math.min(max, text.length()));
		}
		if (parts.contains("tags")) {
			Tree tags = document.add("tags");
			for (Map.Entry<String, Integer> word : words(text).entrySet()) {
				Tree tag = tags.add("tag");
				tag.add("value").text = word.getKey();
				tag.add("weight").attr("weight", word.getValue());
			}
		}
		if (parts.contains("topics") || parts.contains("babytime")) {
			Tree topics = document.add("topics");
			Map<String, Integer> words = parts.contains("topics") ? words(title) : new HashMap<String, Integer>();
			int inTitle = total(words);
			for (Map.Entry<String, Integer> word : words.entrySet()) {
				if (baby) {
					topics.add("category").attr("name", "topic").add("topic").attr("name", word.getKey())
							.attr("radio", word.getValue());
				} else {
					Tree topic = topics.add("topic").attr("weight", word.getValue())
							.attr("score", share(word.getValue(), inTitle));
					topic.add("name").text = word.getKey();
				}
			}
			String regTime = field(param, "regTime", null);
			String deployTime = field(param, "deployTime", null);
			if (parts.contains("babytime") && regTime != null && deployTime != null) {
				long days = ChronoUnit.DAYS.between(LocalDate.parse(regTime.trim().substring(0, 10)),
						LocalDate.parse(deployTime.trim().substring(0, 10)));
				topics.add("category").attr("name", "time").add("topic").attr("name", days);
			}
		}
		if (parts.contains("photos")) {
			Tree photos = document.add("photos");
			Matcher img = IMG.matcher(content);
			while (img.find()) {
				Map<String, String> attributes = new HashMap<String, String>();
				for (Matcher a = IMG_ATTRIBUTE.matcher(img.group()); a.find();) {
					attributes.put(a.group(1).toLowerCase(), a.group(2));
				}
				Tree photo = photos.add("photo");
				photo.add("url").text = attributes.get("src");
				photo.add("description").text = attributes.get("alt");
			}
		}
		// matched products: category -> brand -> product row -> count
		Map<String, Map<String, Map<String[], Integer>>> found = new LinkedHashMap<String, Map<String, Map<String[], Integer>>>();
		Map<String[], Integer> counts = new LinkedHashMap<String[], Integer>();
		Map<String, Integer> inCategory = new HashMap<String, Integer>();
		for (String[] product : PRODUCTS) {
			int count = text.split(Pattern.quote(product[3]), -1).length - 1;
			if (count > 0) {
				counts.put(product, count);
				in(in(found, product[1]), product[2]).put(product, count);
				add(inCategory, product[1], count);
			}
		}
		int all = total(counts);
		if (parts.contains("products") || parts.contains("babyproduct")) {
			Tree products = document.add("products");
			for (Map.Entry<String, Map<String, Map<String[], Integer>>> category : found.entrySet()) {
				Tree tree = products.add("category").attr("name", category.getKey());
				int inThis = inCategory.get(category.getKey());
				for (Map<String[], Integer> brand : category.getValue().values()) {
					for (Map.Entry<String[], Integer> entry : brand.entrySet()) {
						String[] row = entry.getKey();
						int count = entry.getValue();
						Tree product = tree.add("product").attr("id", row[0]).attr("score", share(count, inThis))
								.attr("absScore", share(count, all));
						if (baby) {
							product.attr("radio", share(count, inThis)).attr("absRadio", share(count, all))
									.attr("cid", row[1]);
							product.add("parent").attr("pid", row[2]).attr("ptype", "brand").add("pname").text = row[2];
						} else {
							product.attr("parentID", row[2]).attr("weight", count).attr("absWeight", count);
						}
						product.add("name").text = row[3];
						product.add("standardName").text = row[3];
					}
				}
			}
		}
		if (parts.contains("babyknowledge")) {
			Tree dimensions = document.add("dimensions");
			for (Map.Entry<String, Map<String, Map<String[], Integer>>> category : found.entrySet()) {
				Tree verticals = dimensions.add("dimension").attr("name", category.getKey()).add("verticals");
				int inThis = inCategory.get(category.getKey());
				for (Map.Entry<String, Map<String[], Integer>> brand : category.getValue().entrySet()) {
					int inBrand = total(brand.getValue());
					Tree horizontals = verticals.add("vertical").attr("name", brand.getKey())
							.attr("radio", share(inBrand, inThis)).attr("score", share(inBrand, all))
							.attr("type", "brand").add("horizontals");
					for (Map.Entry<String[], Integer> product : brand.getValue().entrySet()) {
						horizontals.add("horizontal").attr("name", product.getKey()[3])
								.attr("radio", share(product.getValue(), inBrand))
								.attr("score", share(product.getValue(), all));
					}
				}
			}
		}
		if (parts.contains("gas")) {
			Tree gases = document.add("gases");
			for (Map.Entry<String[], Integer> entry : counts.entrySet()) {
				String[] row = entry.getKey();
				Tree gas = gases.add("gas");
				gas.add("product").attr("id", row[0]).attr("type", row[1]).text = row[3];
				gas.add("topic").attr("val", row[2]);
				gas.add("appraisive").attr("val", entry.getValue());
				gas.add("avg").attr("val", share(entry.getValue(), all));
			}
		}
		return document;
	}

	static <K, V> Map<K, V> in(Map<String, Map<K, V>> map, String key) {
		if (!map.containsKey(key)) {
			map.put(key, new LinkedHashMap<K, V>());
		}
		return map.get(key);
	}

	/** The text with its HTML and UBB tags dropped. */
	static String plain(String text) {
		return text.replaceAll("<[^>]*>|\\[[^\\]]*\\]", "").trim();
	}

	static Map<String, Integer> words(String text) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Matcher word = WORD.matcher(text); word.find();) {
			add(counts, word.group(), 1);
		}
		return counts;
	}

	static void add(Map<String, Integer> counts, String key, int count) {
		Integer before = counts.get(key);
		counts.put(key, before == null ? count : before + count);
	}

	static int total(Map<?, Integer> counts) {
		int total = 0;
		for (int count : counts.values()) {
			total += count;
		}
		return total;
	}

	static String share(int part, int whole) {
		return String.valueOf((float) part / whole);
	}

	/** One element of the answer, written out as XML or as JSON. */
	static class Tree {
		final String name;
		final Map<String, String> attributes = new LinkedHashMap<String, String>();
		final List<Tree> children = new ArrayList<Tree>();
		String text;

		Tree(String name) {
			this.name = name;
		}

		Tree attr(String key, Object value) {
			attributes.put(key, String.valueOf(value));
			return this;
		}

		Tree add(String child) {
			Tree tree = new Tree(child);
			children.add(tree);
			return tree;
		}

		String xml() {
			StringBuilder xml = new StringBuilder("<").append(name);
			for (Map.Entry<String, String> attribute : attributes.entrySet()) {
				xml.append(' ').append(attribute.getKey()).append("=\"").append(escapeXml(attribute.getValue()))
						.append('"');
			}
			xml.append('>').append(escapeXml(text));
			for (Tree child : children) {
				xml.append(child.xml());
			}
			return xml.append("</").append(name).append('>').toString();
		}

		/** Text alone is a string; else an object of attributes, "text" and an array for each child name. */
		String json() {
			if (attributes.isEmpty() && children.isEmpty()) {
				return quote(text);
			}
			StringBuilder json = new StringBuilder("{");
			for (Map.Entry<String, String> attribute : attributes.entrySet()) {
				json.append(json.length() > 1 ? "," : "").append(quote(attribute.getKey())).append(':')
						.append(quote(attribute.getValue()));
			}
			if (text != null) {
				json.append(json.length() > 1 ? "," : "").append("\"text\":").append(quote(text));
			}
			Map<String, List<String>> arrays = new LinkedHashMap<String, List<String>>();
			for (Tree child : children) {
				if (!arrays.containsKey(child.name)) {
					arrays.put(child.name, new ArrayList<String>());
				}
				arrays.get(child.name).add(child.json());
			}
			for (Map.Entry<String, List<String>> array : arrays.entrySet()) {
				json.append(json.length() > 1 ? "," : "").append(quote(array.getKey())).append(":[")
						.append(String.join(",", array.getValue())).append(']');
			}
			return json.append('}').toString();
		}
	}

	static String escapeXml(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	static String quote(String text) {
		if (text == null) {
			return "\"\"";
		}
		StringBuilder json = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				json.append('\\').append(c);
			} else if (c < ' ') {
				json.append(String.format("\\u%04x", (int) c));
			} else {
				json.append(c);
			}
		}
		return json.append('"').toString();
	}
}

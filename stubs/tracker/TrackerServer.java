// Stand-in for the tracker service that the app posts to at http://tracker.example/irctc/ (see
// web_service): the real one can't be had here. It answers PNR enquiries from its own records
// (pnr_records.tsv beside this file) and keeps the booking reports posted to it.
package tracker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrackerServer
{
	private final HttpServer server;
	private final Map<String, String[]> records = new HashMap<String, String[]>();
	private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public TrackerServer(int port, String recordFile) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(recordFile), StandardCharsets.UTF_8))
		{
			if (!line.isEmpty() && !line.startsWith("#"))
			{
				String[] fields = line.split("\t");
				records.put(fields[0], fields);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/irctc/ind_res.php", exchange -> answer(exchange, pnrStatus(form(exchange).get("pnr"))));
		server.createContext("/irctc/irctc_track.php", exchange -> {
			reports.add(form(exchange));
			answer(exchange, "true");
		});
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		String file = args.length > 1 ? args[1] : "stubs/tracker/pnr_records.tsv";
		new TrackerServer(port, file).start();
		System.out.println("tracker stand-in listening on 127.0.0.1:" + port);
	}

	public void start()
	{
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	/** The booking reports posted so far, each as its posted fields. */
	public List<Map<String, String>> reports()
	{
		return reports;
	}

	/** The record of the PNR as the JSON the app reads, or "null" for a PNR that is not held. */
	String pnrStatus(String pnr)
	{
		String[] f = pnr == null ? null : records.get(pnr.trim());
		if (f == null)
		{
			return "null";
		}
		String[] trainKeys = {"train_number", "train_name", "boarding_date", "from", "to", "reserved_upto", "boarding_point", "class"};
		StringBuilder json = new StringBuilder("{\"status\":\"true\",\"train_info\":{");
		for (int i = 0; i < trainKeys.length; i++)
		{
			json.append(i > 0 ? "," : "").append(pair(trainKeys[i], f[i + 1]));
		}
		json.append("},\"passenger_info\":[");
		for (int i = trainKeys.length + 1; i < f.length; i++)
		{
			String[] p = f[i].split("\\|");
			json.append(i > trainKeys.length + 1 ? "," : "").append('{').append(pair("s_no", p[0])).append(',')
					.append(pair("booking_status", p[1])).append(',').append(pair("current_status", p[2])).append('}');
		}
		return json.append("]}").toString();
	}

	/** A JSON member whose text is HTML-escaped as the service sends it. */
	private static String pair(String key, String value)
	{
		String text = value.replace("&", "&amp;").replace("'", "&#039;").replace("\\", "\\\\").replace("\"", "\\\"");
		return "\"" + key + "\":\"" + text + "\"";
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException
	{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody())
		{
			in.transferTo(body);
		}
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String part : body.toString(StandardCharsets.UTF_8.name()).split("&"))
		{
			int eq = part.indexOf('=');
			if (eq > 0)
			{
				fields.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, String text) throws IOException
	{
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}
}

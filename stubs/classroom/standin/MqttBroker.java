// Stand-in for the classroom's MQTT broker (the room's MQ host, ssl://<host>:8883): a small MQTT
// 3.1.1 broker on 127.0.0.1 that keeps subscriptions and hands each published message to the
// clients subscribed to its topic. Point the SDK at it with the setting bokecc.mqtt.server=tcp://127.0.0.1:<port>.
package classroom.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accepts MQTT connections on a loopback port with one daemon thread per client, records each
 * published payload by topic, and forwards it as a QoS 0 PUBLISH to every client whose set holds
 * that exact topic string. Unlike an MQTT 3.1.1 broker, it ignores the retain flag, keeps no
 * retained messages and matches no + or # wildcards.
 */
public class MqttBroker implements AutoCloseable {
    private final ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /** topic -> payloads published to it, in order */
    private final ConcurrentHashMap<String, List<String>> published = new ConcurrentHashMap<>();

    public MqttBroker() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "mqtt-standin");
        accept.setDaemon(true);
        accept.start();
    }

    public String uri() {
        return "tcp://127.0.0.1:" + server.getLocalPort();
    }

    /** What clients published to the topic so far. */
    public List<String> published(String topic) {
        List<String> list = published.get(topic);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public int subscribers(String topic) {
        int n = 0;
        for (Client c : clients) if (c.topics.contains(topic)) n++;
        return n;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Client c = new Client(s);
                clients.add(c);
                Thread t = new Thread(c, "mqtt-standin-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void deliver(String topic, byte[] payload) {
        published.computeIfAbsent(topic, k -> new CopyOnWriteArrayList<>()).add(new String(payload, StandardCharsets.UTF_8));
        for (Client c : clients) {
            if (c.topics.contains(topic)) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                writeString(body, topic);
                body.write(payload, 0, payload.length);
                c.send(0x30, body.toByteArray());
            }
        }
    }

    private static void writeString(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.write(b.length >> 8);
        out.write(b.length & 0xff);
        out.write(b, 0, b.length);
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Client c : clients) c.close();
    }

    private class Client implements Runnable {
        private final Socket socket;
        private final OutputStream out;
        final Set<String> topics = ConcurrentHashMap.newKeySet();

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(int header, byte[] body) {
            try {
                ByteArrayOutputStream packet = new ByteArrayOutputStream();
                packet.write(header);
                int len = body.length;
                do {
                    int digit = len % 128;
                    len /= 128;
                    packet.write(len > 0 ? digit | 0x80 : digit);
                } while (len > 0);
                packet.write(body, 0, body.length);
                out.write(packet.toByteArray());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int header = in.read();
                    if (header < 0) break;
                    int len = 0, mult = 1, digit;
                    do {
                        digit = in.readUnsignedByte();
                        len += (digit & 0x7f) * mult;
                        mult *= 128;
                    } while ((digit & 0x80) != 0);
                    byte[] body = new byte[len];
                    in.readFully(body);
                    handle(header, body);
                    if (header >> 4 == 14) break;
                }
            } catch (IOException ignored) {
            }
            close();
        }

        private void handle(int header, byte[] body) {
            int type = header >> 4;
            switch (type) {
                case 1: // CONNECT
                    // CONNACK always accepts with session present 0, whatever client id,
                    // credentials or will the CONNECT holds, where a broker may refuse the
                    // connection.
                    send(0x20, new byte[]{0, 0});
                    break;
                case 3: { // PUBLISH
                    int qos = (header >> 1) & 3;
                    int tlen = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
                    String topic = new String(body, 2, tlen, StandardCharsets.UTF_8);
                    int pos = 2 + tlen;
                    byte[] id = null;
                    if (qos > 0) {
                        id = new byte[]{body[pos], body[pos + 1]};
                        pos += 2;
                    }
                    byte[] payload = new byte[body.length - pos];
                    System.arraycopy(body, pos, payload, 0, payload.length);
                    if (qos == 1) send(0x40, id);
                    if (qos == 2) send(0x50, id);
                    deliver(topic, payload);
                    break;
                }
                case 6: // PUBREL
                    send(0x70, new byte[]{body[0], body[1]});
                    break;
                case 8: { // SUBSCRIBE
                    int pos = 2;
                    ByteArrayOutputStream ack = new ByteArrayOutputStream();
                    ack.write(body[0]);
                    ack.write(body[1]);
                    while (pos < body.length) {
                        int tlen = ((body[pos] & 0xff) << 8) | (body[pos + 1] & 0xff);
                        topics.add(new String(body, pos + 2, tlen, StandardCharsets.UTF_8));
                        pos += 2 + tlen + 1;
                        // Every filter is granted QoS 0 whatever QoS it asked for, so subscribers
                        // always get QoS 0 deliveries, while a broker grants up to the requested
                        // QoS.
                        ack.write(0);
                    }
                    send(0x90, ack.toByteArray());
                    break;
                }
                case 10: // UNSUBSCRIBE
                    // UNSUBACK is sent but the topics stay in the set, so deliveries go on, unlike
                    // a broker, which stops them.
                    send(0xB0, new byte[]{body[0], body[1]});
                    break;
                case 12: // PINGREQ
                    send(0xD0, new byte[0]);
                    break;
                default:
                    break;
            }
        }
    }
}

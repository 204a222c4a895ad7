// Starts Debian's MQTT broker (/usr/sbin/mosquitto) on 127.0.0.1 at a free port, for the tests and the start command:
// ApiServer publishes prices to uri(), and the app's MqttManager connects to it (goldfishspot.mqttUri).
package apiserver;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

public class Mosquitto {

    Process process;
    Path dir;
    int port;

    /** Starts the broker and waits until its port accepts; returns its URI, e.g. tcp://127.0.0.1:40123. */
    public String start() throws IOException, InterruptedException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        dir = Files.createTempDirectory("mosquitto");
        Path conf = dir.resolve("mosquitto.conf");
        Path log = dir.resolve("mosquitto.log");
        Files.writeString(conf, "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        process = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.toString())
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return uri();
            } catch (IOException e) {
                if (!process.isAlive()) throw new IOException("mosquitto exited: " + Files.readString(log));
                Thread.sleep(100);
            }
        }
        stop();
        throw new IOException("mosquitto did not open port " + port);
    }

    public String uri() {
        return "tcp://127.0.0.1:" + port;
    }

    public int port() {
        return port;
    }

    public void stop() {
        if (process != null) {
            process.destroy();
            try {
                if (!process.waitFor(5, TimeUnit.SECONDS)) process.destroyForcibly();
            } catch (InterruptedException e) {
                process.destroyForcibly();
            }
        }
        if (dir != null) {
            for (File f : dir.toFile().listFiles()) f.delete();
            dir.toFile().delete();
        }
    }
}

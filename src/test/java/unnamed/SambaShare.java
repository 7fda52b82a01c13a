package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * A real SMB1 share from Debian's samba (smbd, run as root) on 127.0.0.1:445, the port jcifs
 * 1.3.17 takes for a URL without one. It serves the share "data" (as the scanner's
 * smb://host/data/) from a folder under its own temp dir, where a throwaway smb.conf keeps all of
 * smbd's lock, state, cache, pid, private and log dirs, and the scanner's login root/root is
 * its one samba user.
 */
final class SambaShare implements AutoCloseable {
    private final File dir;
    private final Process smbd;

    SambaShare() throws IOException, InterruptedException {
        dir = Files.createTempDirectory("smbd").toFile();
        for (String name : new String[]{"data", "lock", "state", "cache", "pid", "private", "log"}) {
            new File(dir, name).mkdirs();
        }
        String d = dir.getAbsolutePath();
        File conf = new File(dir, "smb.conf");
        Files.write(conf.toPath(), String.join("\n",
                "[global]",
                "server min protocol = NT1",
                "smb ports = 445",
                "interfaces = 127.0.0.1",
                "bind interfaces only = yes",
                "disable netbios = yes",
                "lock directory = " + d + "/lock",
                "state directory = " + d + "/state",
                "cache directory = " + d + "/cache",
                "pid directory = " + d + "/pid",
                "private dir = " + d + "/private",
                "ncalrpc dir = " + d + "/ncalrpc",
                "log file = " + d + "/log/log.%m",
                "load printers = no",
                "printcap name = /dev/null",
                "disable spoolss = yes",
                "[data]",
                "path = " + d + "/data",
                "guest ok = yes",
                "read only = yes",
                "").getBytes());
        // the scanner's login, root/root, as a samba user of this throwaway config
        Process user = new ProcessBuilder("smbpasswd", "-c", conf.getPath(), "-s", "-a", "root")
                .redirectErrorStream(true).redirectOutput(new File(dir, "smbpasswd.out")).start();
        user.getOutputStream().write("root\nroot\n".getBytes());
        user.getOutputStream().close();
        if (user.waitFor() != 0) {
            throw new IOException("smbpasswd failed: " + new String(Files.readAllBytes(new File(dir, "smbpasswd.out").toPath())));
        }
        smbd = new ProcessBuilder("smbd", "--foreground", "-l", d + "/log", "-s", conf.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "smbd.out")).start();
        for (long end = System.currentTimeMillis() + 20_000; ; Thread.sleep(50)) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", 445), 1000);
                return;
            } catch (IOException notYet) {
                if (!smbd.isAlive() || System.currentTimeMillis() > end) {
                    close();
                    throw new IOException("smbd did not start: " + new String(Files.readAllBytes(new File(dir, "smbd.out").toPath())));
                }
            }
        }
    }

    /** The share's folder: what the test puts here is served as smb://127.0.0.1/data/. */
    File data() {
        return new File(dir, "data");
    }

    /** Stops smbd (SIGTERM; it ends its own children) and removes the temp dir. */
    @Override
    public void close() throws InterruptedException {
        smbd.destroy();
        if (!smbd.waitFor(10, TimeUnit.SECONDS)) {
            smbd.destroyForcibly().waitFor();
        }
        FileUtils2.deleteRecursively(dir.getAbsolutePath());
    }
}

// Stand-in for the p7zip native library (com.hzy.libp7zip.P7ZipApi), which is not served here.
// executeCommand runs the 7-Zip command lines that ZipRarCommand builds: `x` extracts a zip
// (java.util.zip) or a rar (junrar) into the -o folder, overwriting. Returns 7-Zip exit codes.
package com.hzy.libp7zip;

import com.github.junrar.Junrar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class P7ZipApi {

    private static final int EXIT_OK = 0;
    private static final int EXIT_FATAL = 2;
    private static final int EXIT_COMMAND = 7;

    public static int executeCommand(String command) {
        List<String> args = split(command);
        if (args == null || args.size() < 3 || !"x".equals(args.get(1))) return EXIT_COMMAND;
        String archive = null;
        String out = ".";
        // Switches other than -o are accepted and ignored here, unlike 7-Zip, which acts on them
        // (for example -p for a password).
        for (String arg : args.subList(2, args.size())) {
            if (arg.startsWith("-o")) out = arg.substring(2);
            else if (!arg.startsWith("-")) archive = arg;
        }
        if (archive == null) return EXIT_COMMAND;
        File file = new File(archive);
        File dir = new File(out);
        try {
            if (isRar(file)) {
                dir.mkdirs();
                // junrar stops quietly at a header cut short, so no entry at all counts as broken.
                if (Junrar.extract(file, dir).isEmpty()) return EXIT_FATAL;
            } else {
                // Any archive not starting with the rar signature is opened as a zip, so a 7z or
                // tar archive fails with exit code 2 here, where 7-Zip would extract it.
                extractZip(file, dir);
            }
            return EXIT_OK;
        } catch (Exception e) {
            return EXIT_FATAL;
        }
    }

    /** Splits a shell-style line: blanks separate words, '...' is literal, \x outside quotes is x. */
    private static List<String> split(String line) {
        if (line == null) return null;
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\'') {
                int end = line.indexOf('\'', i + 1);
                if (end < 0) return null;
                if (word == null) word = new StringBuilder();
                word.append(line, i + 1, end);
                i = end;
            } else if (c == '\\' && i + 1 < line.length()) {
                if (word == null) word = new StringBuilder();
                word.append(line.charAt(++i));
            } else if (Character.isWhitespace(c)) {
                if (word != null) words.add(word.toString());
                word = null;
            } else {
                if (word == null) word = new StringBuilder();
                word.append(c);
            }
        }
        if (word != null) words.add(word.toString());
        return words;
    }

    private static boolean isRar(File file) throws Exception {
        byte[] sig = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(sig) == 4 && sig[0] == 'R' && sig[1] == 'a' && sig[2] == 'r' && sig[3] == '!';
        }
    }

    private static void extractZip(File file, File dir) throws Exception {
        try (ZipFile zip = new ZipFile(file)) {
            dir.mkdirs();
            String root = dir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) continue;
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream os = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
            }
        }
    }
}

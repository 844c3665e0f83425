/*
 * Filesystem lookups relative to the running process: the working directory, and a name-substring
 * search over the direct entries of one folder.
 */
package com.gw.ptf.mcg.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class IgniteFileUtils {

  public static String getCurrentWorkingDirectory() {
    return System.getProperty("user.dir");
  }

  public static boolean checkIfFileExists(final String searchLocation, final String filePattern) {
    boolean fileExists = false;
    try (Stream<Path> stream = Files.list(Paths.get(searchLocation))) {
      // The match runs on the full path string, so a pattern that occurs in searchLocation itself
      // matches every entry; a missing or unreadable folder prints its stack trace and yields
      // false.
      List<String> filesMatchingPattern = stream
          .map(Path::toString)
          .filter(fileName -> fileName.contains(filePattern))
          .collect(Collectors.toList());
      if (filesMatchingPattern.size() > 0) {
        fileExists = true;
      }

    } catch (IOException e) {
      e.printStackTrace();
    }
    return fileExists;
  }
}

/*
 * Loads a chosen configuration jar through a dedicated class loader and exposes its page classes
 * through a process-wide singleton. setupPcfUtils or buildPcfProgramList must run first; every
 * static accessor then goes through getInstance, which throws until a jar has been loaded.
 * buildPcfProgramList resolves the jar path, replaces any earlier instance and wraps the root
 * classes for one xCenter code into ProgramSettings. The popup and "other" scans walk every
 * top-level class under the pcftest package visible to that loader and filter them by name,
 * skipping classes that fail to load.
 */
package com.gw.ptf.mcg.utils;

import com.google.common.reflect.ClassPath;
import com.gw.pcfGenerationCore.data.ProgramSettings;
import com.gw.ptf.mcg.exceptions.InvalidXCenterTypeException;
import com.gw.ptf.mcg.exceptions.PcfUtilsNotInitialisedException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PcfUtils {

    /**
     * Relative folder used when the caller's location is not an existing regular file; it resolves
     * against the working directory.
     */
    private static final String DEFAULT_JAR_LOCATION = "libsWithPcfs/";
    private static final String DEFAULT_PC_JAR_NAME = "pc-configuration-10.0.3.jar";
    private static final String DEFAULT_CC_JAR_NAME = "cc-configuration-10.0.3.jar";
    private static final String DEFAULT_BC_JAR_NAME = "bc-configuration-10.0.3.jar";
    private static final String DEFAULT_CM_JAR_NAME = "cm-configuration-10.0.3.jar";

    protected final String PCFTEST_PACKAGE = "pcftest";
    private final String POPUP = "Popup";

    /**
     * Root class names per xCenter code ("pc", "cc", "bc", "cm"); getRootPcfClassNames picks one
     * array and getRootPcfClasses loads its entries in order.
     */
    private final String[] PC_ROOT_CLASS_NAMES = {"pcftest.Admin", "pcftest.Desktop", "pcftest.Search",
            "pcftest.AccountFile", "pcftest.PolicyFile",
            "pcftest.ContactFile", "pcftest.Reinsurance",
            "pcftest.TeamGroup", "pcftest.ServerTools",
            "pcftest.UnsupportedTools"};

    private final String[] CC_ROOT_CLASS_NAMES = {"pcftest.Admin", "pcftest.Desktop", "pcftest.Search",
            "pcftest.Claim", "pcftest.AddressBook",
            "pcftest.DashboardSubGroup", "pcftest.TeamGroupGroup",
            "pcftest.Vacation", "pcftest.ServerTools",
            "pcftest.UnsupportedTools"};

    private final String[] BC_ROOT_CLASS_NAMES = {"pcftest.Admin", "pcftest.DesktopGroup", "pcftest.SearchGroup",
            "pcftest.AccountsGroup", "pcftest.AccountGroup",
            "pcftest.PoliciesGroup", "pcftest.PolicyGroup",
            "pcftest.ProducersGroup", "pcftest.ProducerDetailGroup",
            "pcftest.ServerTools", "pcftest.UnsupportedTools"};

    private final String[] CM_ROOT_CLASS_NAMES = {"pcftest.Admin","pcftest.ABContacts",
            "pcftest.ServerTools", "pcftest.UnsupportedTools"};

    protected String pcfJarFile;
    /**
     * Closed and replaced whenever the singleton is rebuilt or destroyed, so classes obtained from
     * an earlier instance belong to a closed loader.
     */
    private URLClassLoader pcfClassLoader;
    private static PcfUtils instance;

    private PcfUtils(String pcfJarFile) throws ClassNotFoundException {
        this.pcfJarFile = pcfJarFile;
        loadJarFile();
    }

    private void loadJarFile() throws ClassNotFoundException {
        PcfClassLoader pcfJar = new PcfClassLoader();
        try {
            // A malformed path is rethrown as ClassNotFoundException, so callers handle one
            // checked exception type for both a bad path and a missing class.
            pcfClassLoader = pcfJar.loadJarFile(pcfJarFile);
        } catch (MalformedURLException e) {
            throw new ClassNotFoundException(e.getMessage());
        }
    }

    private Class<?> loadPcfClass(final String className) throws ClassNotFoundException {
        // Initialisation is requested, so each class's static initialisers run on first load
        // through this loader.
        return Class.forName(className, true, pcfClassLoader);
    }

    private ArrayList<Class<?>> loadPopupClasses() throws IOException {
        final ArrayList<Class<?>> popupPcfClassesInJar = new ArrayList<>();
        final ClassPath cp = ClassPath.from(pcfClassLoader); // scans all classes visible to the pcf class loader

        // Matching is a case-sensitive substring test on the fully qualified name, so "Popup"
        // anywhere counts, e.g. pcftest.NewNotePopup; classes that fail to load are printed and
        // left out, so the list can be shorter than the scan.
        cp.getTopLevelClassesRecursive(PCFTEST_PACKAGE).asList()
                .stream()
                .filter(classInfo -> classInfo.getName().contains(POPUP))
                .forEach(classInfo -> {
                    try {
                        // Goes through the static accessor, so this loads via the current
                        // singleton's loader rather than this object's own field.
                        popupPcfClassesInJar.add(PcfUtils.getPcfClass(classInfo.getName()));
                    } catch (ClassNotFoundException e) {
                        System.out.println(String.format("Couldn't find popup class '%s'. Ignoring and not parsing.", e.getMessage()));
                    }
                });

        return popupPcfClassesInJar;
    }

    /**
     * Gets the classes that start with pcftest.New but are not a screen, popup, menu item set, input set,
     * panel set or involved with data views (DV, CV, LV).
     */
    private ArrayList<Class<?>> loadOtherClasses() throws IOException {
        final ArrayList<Class<?>> otherPcfClassesInJar = new ArrayList<>();
        final ClassPath cp = ClassPath.from(pcfClassLoader); // scans all classes visible to the pcf class loader

        cp.getTopLevelClassesRecursive(PCFTEST_PACKAGE).asList()
                .stream()
                .filter(classInfo -> classInfo.getName().startsWith("pcftest.New")
                        && (!classInfo.getName().endsWith("Screen")
                        && !classInfo.getName().contains(POPUP)
                        && !classInfo.getName().contains("MenuItemSet")
                        && !classInfo.getName().contains("InputSet")
                        && !classInfo.getName().contains("PanelSet")
                        && !classInfo.getName().contains("DV")
                        && !classInfo.getName().contains("CV")
                        && !classInfo.getName().contains("LV")))
                .forEach(classInfo -> {
                    try {
                        otherPcfClassesInJar.add(getPcfClass(classInfo.getName()));
                    } catch (ClassNotFoundException e) {
                        System.out.println(String.format("Info: Couldn't find other class '%s'. Ignoring and not parsing.", e.getMessage()));
                    }
                });

        return otherPcfClassesInJar;
    }

    /**
     * Loads the names in array order; the first class that cannot be found aborts with
     * ClassNotFoundException and no partial array is returned.
     */
    private Class<?>[] getRootPcfClasses(final String xCenter) throws ClassNotFoundException {
        final String[] rootClassNames = getRootPcfClassNames(xCenter);
        final Class<?>[] rootClasses = new Class[rootClassNames.length];

        for (int i = 0; i < rootClasses.length; i++) {
            rootClasses[i] = loadPcfClass(rootClassNames[i]);
        }

        return rootClasses;
    }

    /**
     * Matching is exact and case-sensitive; the returned array is the field itself, not a copy, so
     * changes by a caller alter this instance.
     */
    public String[] getRootPcfClassNames(final String xCenter) {
        if (xCenter.equals("pc")) {
            return PC_ROOT_CLASS_NAMES;
        } else if (xCenter.equals("bc")) {
            return BC_ROOT_CLASS_NAMES;
        } else if (xCenter.equals("cc")) {
            return CC_ROOT_CLASS_NAMES;
        } else if (xCenter.equals("cm")) {
            return CM_ROOT_CLASS_NAMES;
        } else {
            throw new InvalidXCenterTypeException(xCenter);
        }
    }

    public String getPcfJarFileName() {
        return pcfJarFile;
    }



    /**
     * Closes the previous loader before building the new one; if construction then fails, no
     * instance remains and getInstance throws.
     */
    public static void setupPcfUtils(String pcfJarFile) throws ClassNotFoundException {
        if (instance != null) {
            destroyPcfUtilsInstance();
        }

        instance = new PcfUtils(pcfJarFile);
    }

    /**
     * If closing the loader fails, the IOException is rethrown unchecked and the instance is left
     * in place; with no instance this just clears the field.
     */
    public static void destroyPcfUtilsInstance() {
        try {
            if (instance != null) {
                instance.pcfClassLoader.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        instance = null;
    }

    public static PcfUtils getInstance() {
        if (instance == null) {
            throw new PcfUtilsNotInitialisedException();
        }

        return instance;
    }

    public static Class<?> getPcfClass(final String className) throws ClassNotFoundException {
        return getInstance().loadPcfClass(className);
    }

    public static ArrayList<Class<?>> getPopupPcfClassesInJar() throws IOException {
        return getInstance().loadPopupClasses();
    }

    public static ArrayList<Class<?>> getOtherPcfClassesInJar() throws IOException {
        return getInstance().loadOtherClasses();
    }

    public static List<ProgramSettings> buildPcfProgramList(String pcfLocation, String xCenter) throws ClassNotFoundException {
        List<ProgramSettings> programList = new ArrayList<>();

        // Loads the jar before any root lookup, because getRootPcfClasses below runs on the new
        // singleton.
        setupPcfUtils(initialiseJarFile(pcfLocation, xCenter));

        // "pc" needs an exact match while the other codes use substring checks; the root-name
        // lookup itself needs an exact code, and any unmatched code reaches the empty-list check
        // below.
        if (xCenter.equals("pc")) {
            programList.add(new ProgramSettings("PolicyCenter", "pc", PcfUtils.getInstance().getRootPcfClasses(xCenter)));
        }

        if (xCenter.contains("bc")) {
            programList.add(new ProgramSettings("BillingCenter", "bc", PcfUtils.getInstance().getRootPcfClasses(xCenter)));
        }

        if (xCenter.contains("cc")) {
            programList.add(new ProgramSettings("ClaimCenter", "cc", PcfUtils.getInstance().getRootPcfClasses(xCenter)));
        }

        if (xCenter.contains("cm")) {
            programList.add(new ProgramSettings("ContactManager", "cm", PcfUtils.getInstance().getRootPcfClasses(xCenter)));
        }

        if (programList.isEmpty()) {
            throw new InvalidXCenterTypeException(xCenter);
        }

        return programList;
    }

    /**
     * Example: an existing file "x.jar" is used as given, while a missing path with xCenter "cc"
     * becomes DEFAULT_JAR_LOCATION followed by the cc jar name.
     */
    private static String initialiseJarFile(String pcfLocation, String xCenter) {
        Path pcfParameterLocation = Paths.get(pcfLocation);

        if (Files.isRegularFile(pcfParameterLocation)) {
            return pcfLocation;
        }

        return DEFAULT_JAR_LOCATION + getPcfJarNameForXCenter(xCenter);
    }

    /**
     * Unknown codes throw InvalidXCenterTypeException.
     */
    public static String getPcfJarNameForXCenter(final String xCenter) {
        switch (xCenter) {
            case "pc":
                return DEFAULT_PC_JAR_NAME;
            case "cc":
                return DEFAULT_CC_JAR_NAME;
            case "bc":
                return DEFAULT_BC_JAR_NAME;
            case "cm":
                return DEFAULT_CM_JAR_NAME;
            default:
                throw new InvalidXCenterTypeException(xCenter);
        }
    }

}

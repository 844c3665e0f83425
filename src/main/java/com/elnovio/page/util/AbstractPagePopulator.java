package com.elnovio.page.util;

import com.elnovio.components.BooleanRadio;
import com.elnovio.components.CheckBox;
import com.elnovio.components.RadioInput;
import com.elnovio.components.Select;
import com.elnovio.components.SelectInput;
import com.elnovio.components.TextInput;
import com.elnovio.components.date.GwDateValueInput;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the page populators: sets the components of a page object from a map of field name to value.
 */
public abstract class AbstractPagePopulator {

    private static final Logger LOG = LogManager.getLogger(AbstractPagePopulator.class);

    /**
     * Sets each component of the page named by a key of the map (the field name, with or without its leading
     * underscore) to the value of that key, the way its type takes a value:
     * <ul>
     *     <li>{@link TextInput}: the text;</li>
     *     <li>{@link SelectInput} and {@link Select}: the option with that text;</li>
     *     <li>{@link CheckBox}: checked for {@code true}/{@code yes}, unchecked for {@code false}/{@code no};</li>
     *     <li>{@link BooleanRadio}: the true or false choice, read the same way;</li>
     *     <li>{@link RadioInput}: selected for {@code true}/{@code yes}; {@code false}/{@code no} leave it as it is,
     *     since a radio is unselected by selecting another one;</li>
     *     <li>{@link GwDateValueInput}: {@code "date [time [AM|PM]]"}, as its date time text reads.</li>
     * </ul>
     * Keys with a null value are skipped.
     *
     * @param page    the page object
     * @param dataMap field name to value, set in the map's order
     * @throws IllegalArgumentException if a key names no field, or a field of another type
     */
    protected static void performPopulate(Object page, Map<String, String> dataMap) {
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            if (entry.getValue() == null) {
                LOG.info("No value for '" + entry.getKey() + "' of " + page.getClass().getSimpleName() + ": skipped");
                continue;
            }
            populateComponent(getComponent(page, entry.getKey()), entry.getKey(), entry.getValue());
        }
    }

    private static void populateComponent(Object component, String name, String value) {
        if (component instanceof GwDateValueInput) {
            populateDate((GwDateValueInput) component, value);
        } else if (component instanceof TextInput) {
            ((TextInput) component).setValue(value);
        } else if (component instanceof SelectInput) {
            ((SelectInput) component).selectOptionWithLabel(value);
        } else if (component instanceof Select) {
            ((Select) component).selectOptionWithText(value);
        } else if (component instanceof CheckBox) {
            if (toBoolean(name, value)) {
                ((CheckBox) component).check();
            } else {
                ((CheckBox) component).uncheck();
            }
        } else if (component instanceof BooleanRadio) {
            if (toBoolean(name, value)) {
                ((BooleanRadio) component).selectTrue();
            } else {
                ((BooleanRadio) component).selectFalse();
            }
        } else if (component instanceof RadioInput) {
            if (toBoolean(name, value)) {
                ((RadioInput) component).select();
            }
        } else {
            throw new IllegalArgumentException("Cannot populate '" + name + "': unsupported component type "
                    + component.getClass().getName());
        }
    }

    private static void populateDate(GwDateValueInput dateInput, String value) {
        String[] parts = value.trim().split("\\s+", 3);
        dateInput.setDateByTyping(parts[0]);
        if (parts.length > 1) {
            dateInput.setTimeByTyping(parts[1]);
        }
        if (parts.length > 2) {
            dateInput.setAmPm(parts[2]);
        }
    }

    private static boolean toBoolean(String name, String value) {
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "true":
            case "yes":
                return true;
            case "false":
            case "no":
                return false;
            default:
                throw new IllegalArgumentException("Invalid value for '" + name + "': '" + value
                        + "' (expected true/false or yes/no)");
        }
    }

    /**
     * Returns the value of the field named {@code name} or {@code "_" + name}, declared by the page class or a
     * superclass.
     */
    private static Object getComponent(Object page, String name) {
        for (Class<?> type = page.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (String fieldName : new String[] { name, "_" + name }) {
                try {
                    Field field = type.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    Object component = field.get(page);
                    if (component == null) {
                        throw new IllegalArgumentException("Cannot populate '" + name + "': the field "
                                + fieldName + " of " + type.getSimpleName() + " is null");
                    }
                    return component;
                } catch (NoSuchFieldException e) {
                    // try the next name, then the superclass
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot read the field " + fieldName + " of " + type.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException("Cannot populate '" + name + "': " + page.getClass().getSimpleName()
                + " has no field " + name + " or _" + name);
    }
}

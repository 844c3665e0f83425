/*
 * Generates random test input strings of set kinds, one enum constant per kind, each overriding
 * generateRandomValue. Constants also carry idMatchers, lowercase substrings tied to field ids;
 * the generic generators (random string, int, double, date, yes/no, available value) hold null
 * there instead. Most generators build a fresh Faker for the given language on every call; DATE,
 * YESNO_BUTTON and AVAILABLE_VALUE draw from ThreadLocalRandom instead, and EMAIL_ADDRESS reuses
 * RANDOM_STRING. minSize and maxSize mean letter counts, number bounds or day offsets depending on
 * the constant, and most constants ignore them along with availableValues.
 */
package com.gw.ptf.mcg.parser.enums;

import com.github.javafaker.Faker;
import com.gw.ptf.mcg.parser.pojos.metadata.AvailableValues;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Just a list of some of the types of test data that can be entered into a field.
 * <p>
 * each enum has a list of strings, if any of these strings are part of a ID, the generateRandomValue() method called
 * on that enum will give you a random piece of data.
 * <p>
 * If the id has a substring of the string that is contains in the id field, that enum will be chosen
 */
public enum ExpectedInputType {

    PERSON_NAME(new String[]{"fullname"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).name().fullName();
        }
    },
    FIRST_NAME(new String[]{"firstname"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).name().firstName();
        }
    },
    LAST_NAME(new String[]{"lastname"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).name().lastName();
        }
    },
    /**
     * Two matchers share one generator, so either companyname or businessname yields a Faker
     * company name.
     */
    BUSINESS_NAME(new String[]{"companyname", "businessname"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).company().name();
        }
    },
    ADDRESS_LINE_1(new String[]{"addressline1"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).address().streetAddress();
        }
    },
    ADDRESS_LINE_2(new String[]{"addressline2"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).address().secondaryAddress();
        }
    },
    ADDRESS_LINE_3(new String[]{"addressline3"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            // Passing false leaves out the secondary part, so this line differs from
            // ADDRESS_LINE_2, which yields only that secondary part.
            return createFakerInstance(language).address().streetAddress(false);
        }
    },
    CITY(new String[]{"city"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).address().city();
        }
    },
    COUNTRY(new String[]{"country"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).address().country();
        }
    },
    /**
     * Three spellings of a postal code field share one generator; the code's format follows the
     * Faker locale.
     */
    POST_CODE(new String[]{"postcode", "zipcode", "postalcode"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).address().zipCode();
        }
    },
    STATE(new String[]{"state"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).address().state();
        }
    },
    EMAIL_ADDRESS(new String[]{"email"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            // Appends a fixed domain to a RANDOM_STRING result, so with minSize 3 and maxSize 8
            // the part before @ has 3 to 8 lowercase letters.
            return RANDOM_STRING.generateRandomValue(language, availableValues, minSize, maxSize) + "@email.com";
        }
    },
    /**
     * Null matchers: this generic generator carries no id substrings, so any reader of idMatchers
     * must check for null first.
     */
    RANDOM_STRING(null) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            // Builds a regex from the size bounds: minSize 3 and maxSize 8 give [a-z]{3,8}, so
            // regexify returns 3 to 8 lowercase letters.
            return createFakerInstance(language).regexify("[a-z]{" + minSize + "," + maxSize + "}");
        }
    },
    MONEY(new String[]{"cash", "money", "limit"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            return createFakerInstance(language).commerce().price();
        }
    },
    RANDOM_INT(null) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            // Concatenating with an empty string turns the int from numberBetween into its decimal
            // text.
            return "" + createFakerInstance(language).number().numberBetween(minSize, maxSize);
        }
    },
    RANDOM_DOUBLE(null) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            // At most two decimals are asked for, and Double.toString drops trailing zeros, so a
            // value may appear as 12.5 rather than 12.50.
            return "" + createFakerInstance(language).number().randomDouble(2, minSize, maxSize);
        }
    },
    YEAR(new String[]{"year"}) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            // Each # becomes one random digit, so the year is always between 2000 and 2099 and the
            // size bounds are ignored.
            return createFakerInstance(language).numerify("20##");
        }
    },
    DATE(null) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            // Adding 1 makes maxSize inclusive, since nextInt excludes its upper bound: minSize -5
            // and maxSize 5 give an offset from -5 to 5 days; minSize greater than maxSize makes
            // nextInt throw IllegalArgumentException.
            int dayFromToday = ThreadLocalRandom.current().nextInt(minSize, maxSize + 1);
            // The offset is applied to today's date on the system clock, and LocalDate.toString
            // gives the ISO yyyy-MM-dd form.
            return LocalDate.now().plusDays(dayFromToday).toString();
        }
    },
    YESNO_BUTTON(null) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            // nextInt(0, 2) yields 0 or 1 with equal chance; 0 maps to No and 1 keeps the default
            // Yes.
            int randomValue = ThreadLocalRandom.current().nextInt(0, 2);

            String randomString = "Yes";

            if (randomValue == 0) {
                randomString = "No";
            }

            return randomString;
        }
    },
    AVAILABLE_VALUE(null) {
        @Override
        public String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize) {
            // Picks a uniform index into the list; an empty list makes nextInt throw
            // IllegalArgumentException, so callers must pass at least one value.
            int listPosition = ThreadLocalRandom.current().nextInt(0, availableValues.size());
            return availableValues.get(listPosition).getValue();
        }
    };
    public final String[] idMatchers;

    /**
     * Abstract, so every constant must supply its own body; the shared signature lets callers pass
     * the same arguments to any constant.
     */
    public abstract String generateRandomValue(String language, ArrayList<AvailableValues> availableValues, int minSize, int maxSize);



    ExpectedInputType(String[] idMatchers) {

        this.idMatchers = idMatchers;
    }

    private static Faker createFakerInstance(String language) {
        // A new Locale and Faker are built on each call, so nothing is cached between generators
        // or calls.
        Locale locale = new Locale(language);
        return new Faker(locale);
    }


}

/*
 * Keeps a small string-to-string map in one RecordStore record and uses it to check a ten-digit
 * activation code against the device clock. The constructor loads the record into the map.
 * putString and putLong change only memory until save() writes the whole map back as
 * comma-separated key:value text. activate() decodes a code with a numeric offset, checks its date
 * windows and stores the code with two timestamps under "code", "stamp" and "last". verify() reads
 * these back, may first try a bundled code through activate(), and moves "last" forward when it
 * succeeds.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ActivationStore {
    /**
     * Store name used twice: save() opens it with create set, readRecord() without it.
     */
    private String recordName;
    /**
     * Every value is kept as a String; numeric entries are parsed on each read.
     */
    private Hashtable values;

    public ActivationStore(String recordName) {
        this.recordName = recordName;
        values = new Hashtable();
        String savedData;
        // readRecord() returns "" when nothing is stored, so a fresh install starts with an empty
        // map.
        if ((savedData = readRecord()).length() > 0) {
            loadEntries(savedData);
        }
    }

    /**
     * Produces text like "code:123,last:5" in Hashtable enumeration order; keys must not contain
     * ':' and no part may contain ',', because loading splits on those characters.
     */
    private byte[] serialize() {
        StringBuffer buffer = new StringBuffer();
        boolean firstItem = true;
        Enumeration keys = values.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = (String) values.get(key);
            if (!firstItem) {
                buffer.append(',');
            }
            buffer.append(key);
            buffer.append(':');
            buffer.append(value);
            firstItem = false;
        }
        // Encoded with the platform default charset, which is what new String(bytes) in
        // readRecord() uses to decode.
        return buffer.toString().getBytes();
    }

    /**
     * Splits at the first colon only, so a value may itself hold colons; an entry with no colon,
     * or one starting with a colon, is skipped, and a repeated key overwrites the earlier value.
     */
    private void loadEntry(String entry) {
        int separator;
        if ((separator = entry.indexOf(':')) > 0) {
            values.put(entry.substring(0, separator), entry.substring(separator + 1));
        }
    }

    private void loadEntries(String data) {
        String remaining = data;
        int separator;
        while (true) {
            // Loads each comma-terminated entry in turn, then loads the tail as the final entry.
            while ((separator = remaining.indexOf(',')) > 0) {
                loadEntry(remaining.substring(0, separator));
                remaining = remaining.substring(separator + 1);
            }
            if (remaining.length() > 0) {
                loadEntry(remaining);
                return;
            }
        }
    }

    /**
     * The first save adds the record, which RMS numbers 1 in a new store; later saves overwrite
     * RECORD_ID. Failures are swallowed, so a failed save leaves the change in memory only.
     */
    public final void save() {
        try {
            RecordStore store = RecordStore.openRecordStore(recordName, true);
            byte[] serialized = serialize();
            if (store.getNumRecords() == 0) {
                store.addRecord(serialized, 0, serialized.length);
            } else {
                store.setRecord(RECORD_ID, serialized, 0, serialized.length);
            }
        } catch (RecordStoreException e) {
        }
    }

    /**
     * Opening without create throws RecordStoreException for a missing store, which becomes "".
     */
    private String readRecord() {
        String result;
        RecordStore store;
        try {
            store = RecordStore.openRecordStore(recordName, false);
            byte[] recordData = store.getRecord(RECORD_ID);
            result = new String(recordData);
        } catch (RecordStoreException e) {
            result = "";
        }
        return result;
    }

    /**
     * A missing key returns the fallback; a stored value that is not a number throws
     * NumberFormatException to the caller.
     */
    public final int getInt(String key, int fallback) {
        int result;
        if (values.get(key) != null) {
            String raw;
            result = Integer.parseInt(raw = (String) values.get(key));
        } else {
            result = fallback;
        }
        return result;
    }

    /**
     * Used by verify(), whose catch block turns a malformed stamp into a failed check.
     */
    private long getLong(String key, long fallback) {
        long result;
        if (values.get(key) != null) {
            String raw;
            result = Long.parseLong(raw = (String) values.get(key));
        } else {
            result = fallback;
        }
        return result;
    }

    public final String getString(String key, String fallback) {
        String result;
        if (values.get(key) != null) {
            String raw;
            result = raw = (String) values.get(key);
        } else {
            result = fallback;
        }
        return result;
    }

    private void putLong(String key, long value) {
        values.put(key, String.valueOf(value));
    }

    public final void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Adds up the digit values mod 10, e.g. "123456789" sums to 45 and gives 5.
     */
    private static int checksum(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            sum += digits.charAt(i) - '0';
        }
        int remainder;
        remainder = sum % 10;
        return remainder;
    }

    // Reads nine digits rotated by the offset, checks them against the tenth
    // digit and removes the offset-dependent shift.
    private String decodeCode(String code, int offset) {
        String result;
        // Reading index (position + k) % 10 rotates the code, e.g. offset 3 gives position 97, so
        // the nine digits come from indices 7,8,9,0,1,2,3,4,5 and the check digit from index 6.
        // Indices stay in 0..9 only while offset is at most 100; above that charAt throws, and
        // activate() and verify() catch this as a failure.
        int position = 100 - offset;
        String digits = new StringBuffer()
                .append(code.charAt(position % 10))
                .append(code.charAt((position + 1) % 10))
                .append(code.charAt((position + 2) % 10))
                .append(code.charAt((position + 3) % 10))
                .append(code.charAt((position + 4) % 10))
                .append(code.charAt((position + 5) % 10))
                .append(code.charAt((position + 6) % 10))
                .append(code.charAt((position + 7) % 10))
                .append(code.charAt((position + 8) % 10)).toString();
        // The tenth rotated character is the check digit that the nine-digit sum must match.
        int expectedSum = Integer.parseInt(new StringBuffer().append(code.charAt((position + 9) % 10)).toString());
        if (checksum(digits) != expectedSum) {
            result = null;
        } else {
            // The result is left-padded to nine digits so that isValidNow and isExpired can read
            // fields at fixed positions, e.g. 42 becomes "000000042".
            long number = Long.parseLong(digits) - (730830124 + offset);
            result = String.valueOf(number);
            while (result.length() < 9) {
                result = new StringBuffer().append("0").append(result).toString();
            }
        }
        return result;
    }

    // Moves the calendar by the period selected by the given code.
    private static Calendar shiftDate(Calendar calendar, int days) {
        // Mutates and returns the same calendar. Code -1 moves back one day; 0, 1, 2, 3, 4 and 8
        // move forward 1, 3, 7, 14, 30 and 4000 days. Any other code leaves the calendar
        // unchanged, which gives a window that ends at its start.
        Calendar result;
        Date baseDate;
        long deltaMillis;
        switch (days) {
            case -1:
                deltaMillis = -86400000L;
                baseDate = calendar.getTime();
                result = calendar;
                result.setTime(new Date(baseDate.getTime() + deltaMillis));
                break;
            case 0:
                deltaMillis = 86400000L;
                baseDate = calendar.getTime();
                result = calendar;
                result.setTime(new Date(baseDate.getTime() + deltaMillis));
                break;
            case 1:
                deltaMillis = 259200000L;
                baseDate = calendar.getTime();
                result = calendar;
                result.setTime(new Date(baseDate.getTime() + deltaMillis));
                break;
            case 2:
                deltaMillis = 604800000L;
                baseDate = calendar.getTime();
                result = calendar;
                result.setTime(new Date(baseDate.getTime() + deltaMillis));
                break;
            case 3:
                deltaMillis = 1209600000L;
                baseDate = calendar.getTime();
                result = calendar;
                result.setTime(new Date(baseDate.getTime() + deltaMillis));
                break;
            case 4:
                deltaMillis = 2592000000L;
                baseDate = calendar.getTime();
                result = calendar;
                result.setTime(new Date(baseDate.getTime() + deltaMillis));
                break;
            case 8:
                deltaMillis = 345600000000L;
                baseDate = calendar.getTime();
                result = calendar;
                result.setTime(new Date(baseDate.getTime() + deltaMillis));
                break;
            default:
                result = calendar;
                break;
        }
        return result;
    }

    /**
     * Decoded digit 0 is the year after 2010, digits 1-2 the month, digits 3-4 the day, and digit
     * 5 the window code. The code is valid from midnight of the day before that date through the
     * shifted end. For example, decoded "304150…" means 15 April 2013; with window code 0, now
     * must fall between 14 April 00:00 and 16 April 00:00.
     */
    private boolean isValidNow(String code, int offset) {
        long baseLower;
        long baseUpper;
        boolean valid;
        String decoded;
        if ((decoded = decodeCode(code, offset)) == null) {
            valid = false;
        } else {
            Calendar activationDate;
            (activationDate = Calendar.getInstance()).set(Calendar.YEAR,
                    2010 + Integer.parseInt(decoded.substring(0, 1)));
            // Calendar months are zero-based, so the two-digit month is reduced by one.
            activationDate.set(Calendar.MONTH, Integer.parseInt(decoded.substring(1, 3)) - 1);
            activationDate.set(Calendar.DATE, Integer.parseInt(decoded.substring(3, 5)));
            activationDate.set(Calendar.HOUR_OF_DAY, 0);
            activationDate.set(Calendar.MINUTE, 0);
            activationDate.set(Calendar.SECOND, 0);
            Calendar previousDay;
            (previousDay = Calendar.getInstance()).setTime(activationDate.getTime());
            shiftDate(previousDay, -1);
            baseLower = previousDay.getTime().getTime();
            Calendar lastAllowedDay;
            (lastAllowedDay = Calendar.getInstance()).setTime(activationDate.getTime());
            int offsetDays = Integer.parseInt(decoded.substring(5, 6));
            shiftDate(lastAllowedDay, offsetDays);
            baseUpper = lastAllowedDay.getTime().getTime();
            long now;
            valid = (now = System.currentTimeMillis()) >= baseLower
                    && now <= baseUpper;
        }
        return valid;
    }

    /**
     * Builds a window from one day before lastSeen to lastSeen shifted by the period in decoded
     * digit 6. The code counts as expired when now lies outside it or when the code does not
     * decode. activate() passes the current time, so there it mostly rejects undecodable codes;
     * verify() passes the activation stamp.
     */
    private boolean isExpired(String code, int offset, long lastSeen) {
        long baseLower;
        long baseUpper;
        boolean expired;
        String decoded;
        if ((decoded = decodeCode(code, offset)) == null) {
            expired = true;
        } else {
            Calendar lastDate;
            (lastDate = Calendar.getInstance()).setTime(new Date(lastSeen));
            Calendar previousDay;
            (previousDay = Calendar.getInstance()).setTime(lastDate.getTime());
            shiftDate(previousDay, -1);
            baseLower = previousDay.getTime().getTime();
            Calendar lastAllowedDay;
            (lastAllowedDay = Calendar.getInstance()).setTime(lastDate.getTime());
            int offsetDays = Integer.parseInt(decoded.substring(6, 7));
            shiftDate(lastAllowedDay, offsetDays);
            baseUpper = lastAllowedDay.getTime().getTime();
            long now;
            expired = !((now = System.currentTimeMillis()) >= baseLower
                    && now <= baseUpper);
        }
        return expired;
    }

    /**
     * Any exception, including a non-numeric offsetText or a short code, returns false. On
     * success, "stamp" and "last" are both set to the current time and persisted at once.
     */
    public final boolean activate(String code, String offsetText) {
        boolean success;
        try {
            int offset = Integer.parseInt(offsetText);
            if (!isValidNow(code, offset)
                    || isExpired(code, offset, System.currentTimeMillis())) {
                success = false;
            } else {
                putString("code", code);
                putLong("stamp", System.currentTimeMillis());
                putLong("last", System.currentTimeMillis());
                save();
                success = true;
            }
        } catch (Exception caught) {
            success = false;
        }
        return success;
    }

    /**
     * Returns the first line of a bundled resource, or null when readLines yields nothing, which
     * includes a missing resource.
     */
    private static String findCodeResource() {
        String result;
        ResourceLineReader reader;
        Vector lines;
        if ((lines = (reader = new ResourceLineReader())
                .readLines("" + "/miki/brass/core/data")).size() > 0) {
            result = (String) lines.elementAt(0);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Passes only if the stored code has exactly 10 characters, both stamps are positive, the
     * activation stamp's window from digit 6 still contains now, and the stored last-use time is
     * strictly earlier than now. A pass then records now as the new last-use time.
     */
    public final boolean verify(String offsetText) {
        boolean valid;
        try {
            int offset = Integer.parseInt(offsetText);
            String code;
            if ((code = getString("code", "")).length() < 1) {
                String inlineCode = findCodeResource();
                if (inlineCode != null) {
                    // activate's result is ignored; re-reading "code" picks up an accepted bundled
                    // code, or leaves "" so the length check fails.
                    activate(inlineCode, offsetText);
                }
                code = getString("code", "");
            }
            long startStamp = getLong("stamp", -1);
            long lastStamp = getLong("last", -1);
            if (code.length() != 10 || startStamp <= 0 || lastStamp <= 0
                    || isExpired(code, offset, startStamp)
                    || lastStamp >= System.currentTimeMillis()) {
                valid = false;
            } else {
                putLong("last", System.currentTimeMillis());
                save();
                valid = true;
            }
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }

    /**
     * The whole map lives in this single record.
     */
    private static final int RECORD_ID = 1;
}

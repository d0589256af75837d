package com.cyrotec.app.log.ali;

/**
 * What AliLogEntity does with a missing value: put the given default, leave the field out, or
 * throw so that the whole entry is dropped. STRING_EMPTY_* treat "" as missing too; the others
 * only null.
 */
public enum LogNullEmptyStrategy {
    STRING_EMPTY_DEFAULT, STRING_NULL_DEFAULT, STRING_EMPTY_THROW_FIELD, STRING_EMPTY_THROW_LOG,
    NUMBER_NULL_DEFAULT, NUMBER_NULL_THROW_FIELD, NUMBER_NULL_THROW_LOG,
    BOOLEAN_NULL_DEFAULT, BOOLEAN_NULL_THROW_FIELD, BOOLEAN_NULL_THROW_LOG;

    boolean isMissing(Object value) {
        return value == null || (name().startsWith("STRING_EMPTY") && "".equals(value.toString()));
    }

    boolean usesDefault() {
        return name().endsWith("_DEFAULT");
    }

    boolean dropsEntry() {
        return name().endsWith("_THROW_LOG");
    }
}

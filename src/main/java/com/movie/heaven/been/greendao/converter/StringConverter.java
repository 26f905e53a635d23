package com.movie.heaven.been.greendao.converter;

import com.movie.heaven.util.JsonParser;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a list of strings in one TEXT column as a JSON array, so items may hold any character
 * (sniff rules are patterns and may contain commas).
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // The column holds a JSON array, so this reads back exactly the list that
        // convertToDatabaseValue wrote, commas inside items included.
        return JsonParser.fromJsonList(databaseValue, String.class);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return JsonParser.toJson(entityProperty);
    }
}

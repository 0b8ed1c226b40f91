package com.app.yanistv.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HundlerJson {

    // Fetches the remote config and reads its panel fields. Any failure throws to the caller.
    public adsParseModel adsFromServer(String url) throws IOException {
        try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, adsParseModel.class);
        }
    }

}

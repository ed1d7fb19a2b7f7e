/*
 * Reads the library version from Maven's pom.properties on the classpath at construction and
 * prints it to stderr; get returns that value, or "unknown" when the file is missing or loading
 * fails.
 */
package com.calnelor.xlog.core.model;

import java.io.InputStream;
import java.util.Properties;

public class XlogVersion {
    private String version = "unknown";

    public XlogVersion() {
        Properties prop = new Properties();
        try (InputStream inputStream = XlogVersion.class.getResourceAsStream("/META-INF/maven/com.calnelor.xlog/xlog-core/pom.properties")){
            if (inputStream == null) {
                System.err.println("pom.properties file not found in the classpath");
                return;
            }
            prop.load(inputStream);
            // If the file has no version key, getProperty returns null, and get then returns null
            // instead of "unknown".
            this.version = prop.getProperty("version");
            System.err.printf("xlog version: %s%n", this.version);
        }catch (Exception e){
            System.err.println("xlog version.properties file open failed");
            e.printStackTrace();
        }
    }

    public String get(){
        return  this.version;
    }

}

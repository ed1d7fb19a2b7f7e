package com.calnelor.xlog.core.model.setting;

import com.google.common.collect.Sets;
import com.calnelor.xlog.core.model.setting.common.UriPattern;
import lombok.Data;

import java.util.Set;

@Data
public class XlogRpcSettings {

    /**
     * ignore the source uri pattern
     */
    private UriPattern blackUrlPattern;

    /**
     * max code length size
     * -1 means not effective
     */
    private int limitSize = -1;

    /**
     * Only "1" is in the set by default; assigning a new set replaces it rather than adding to it.
     */
    private Set<String> successfulResponseCodes = Sets.newHashSet("1");
}

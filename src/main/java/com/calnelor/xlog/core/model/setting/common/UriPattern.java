/*
 * Matches an HTTP method and target against regular expressions set per method, plus one shared
 * expression tried for every supported method. A private getter compiles each expression on first
 * use and caches it in its Pattern field. A missing expression compiles to a literal placeholder.
 * An invalid one compiles to another placeholder, and its exception description is stored in
 * error.
 */
package com.calnelor.xlog.core.model.setting.common;

import com.calnelor.xlog.core.utils.ExceptionUtil;
import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;

import java.util.regex.Pattern;

@Data
public class UriPattern {

    private String all;
    private String get;
    private String post;
    private String put;
    private String patch;
    private String delete;
    /**
     * Only the compile getters write this field. When several expressions fail, the last failure
     * compiled wins.
     */
    @Setter(AccessLevel.PRIVATE)
    private String error;

    /**
     * These fields are left out of equals and hashCode, so equality depends on the expression
     * strings and error, not on whether patterns are compiled yet.
     */
    @EqualsAndHashCode.Exclude
    private Pattern allPattern;
    @EqualsAndHashCode.Exclude
    private Pattern getPattern;
    @EqualsAndHashCode.Exclude
    private Pattern postPattern;
    @EqualsAndHashCode.Exclude
    private Pattern putPattern;
    @EqualsAndHashCode.Exclude
    private Pattern patchPattern;
    @EqualsAndHashCode.Exclude
    private Pattern deletePattern;

    // Matches when either the method-specific pattern or the "all" pattern matches
    public boolean matches(String method, String target) {
        // Method names match exactly and are case-sensitive, and a null method throws
        // NullPointerException. The shared pattern is compiled and tried only when the method
        // pattern fails. For example, GET with get "/a.*" and target "/abc" returns true without
        // touching it.
        switch (method){
            case "GET":
                return getGetPattern().matcher(target).matches()
                    || getAllPattern().matcher(target).matches();
            case "POST":
                return getPostPattern().matcher(target).matches()
                    || getAllPattern().matcher(target).matches();
            case "PUT":
                return getPutPattern().matcher(target).matches()
                    || getAllPattern().matcher(target).matches();
            case "PATCH":
                return getPatchPattern().matcher(target).matches()
                    || getAllPattern().matcher(target).matches();
            case "DELETE":
                return getDeletePattern().matcher(target).matches()
                    || getAllPattern().matcher(target).matches();
            // Other methods, such as HEAD, give false even if the all expression would match.
            default: return false;
        }
    }

    // Patterns are compiled lazily; an invalid expression falls back to a placeholder and records the error
    private Pattern getAllPattern() {
        if (null == allPattern) {
            try {
                // A null expression compiles to the literal __null__, which matches only a target
                // of exactly that text.
                allPattern = Pattern.compile(null == all ? "__null__" : all);
            } catch (Exception e) {
                // An invalid expression such as "[" throws here; the placeholder keeps matching
                // usable instead of letting the exception propagate.
                allPattern = Pattern.compile("__error__");
                error = ExceptionUtil.toDesc(e);
            }
        }
        return allPattern;
    }

    private Pattern getGetPattern() {
        // Uses the same caching, null fallback and error capture as getAllPattern, for the GET
        // expression.
        if (null == getPattern) {
            try {
                getPattern = Pattern.compile(null == get ? "__null__" : get);
            } catch (Exception e) {
                getPattern = Pattern.compile("__error__");
                error = ExceptionUtil.toDesc(e);
            }
        }
        return getPattern;
    }

    private Pattern getPostPattern() {
        if (null == postPattern) {
            try {
                postPattern = Pattern.compile(null == post ? "__null__" : post);
            } catch (Exception e) {
                postPattern = Pattern.compile("__error__");
                error = ExceptionUtil.toDesc(e);
            }
        }
        return postPattern;
    }

    private Pattern getPutPattern() {
        if (null == putPattern) {
            try {
                putPattern = Pattern.compile(null == put ? "__null__" : put);
            } catch (Exception e) {
                putPattern = Pattern.compile("__error__");
                error = ExceptionUtil.toDesc(e);
            }
        }
        return putPattern;
    }

    private Pattern getPatchPattern() {
        if (null == patchPattern) {
            try {
                patchPattern = Pattern.compile(null == patch ? "__null__" : patch);
            } catch (Exception e) {
                patchPattern = Pattern.compile("__error__");
                error = ExceptionUtil.toDesc(e);
            }
        }
        return patchPattern;
    }

    private Pattern getDeletePattern() {
        if (null == deletePattern) {
            try {
                deletePattern = Pattern.compile(null == delete ? "__null__" : delete);
            } catch (Exception e) {
                // As in each getter, this failure overwrites any description an earlier one
                // stored.
                deletePattern = Pattern.compile("__error__");
                error = ExceptionUtil.toDesc(e);
            }
        }
        return deletePattern;
    }

}

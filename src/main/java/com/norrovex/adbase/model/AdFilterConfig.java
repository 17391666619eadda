/*
 * Pairs keyword strings with numeric weights. Both lists are kept as passed, not copied, and
 * nothing checks that their sizes match.
 */
package com.norrovex.adbase.model;

import java.util.List;

public class AdFilterConfig {

    private List<String> keywords;
    private List<Number> weights;

    public AdFilterConfig(List<String> keywords, List<Number> weights) {
        this.keywords = keywords;
        this.weights = weights;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<Number> getWeights() {
        return weights;
    }
}

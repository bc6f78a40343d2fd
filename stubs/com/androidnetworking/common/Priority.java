/* Stand-in for Fast Android Networking's request priority (kept only, all requests share one queue). */
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}

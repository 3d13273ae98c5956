/*
 * Declares DistanceObserve, a class with no fields or methods.
 */
package com.nordelix.a99parking.comm;

public class DistanceObserve {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package io.melteto.organicbasicfood;

public class DataBindingTriggerClass {
}

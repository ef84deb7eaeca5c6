package com.andtinder.view;

/*
 * Stand-in for the AndTinder card library's CardContainer, which no registry here serves.
 * The feed only declares a field of this type; the cards run through SwipeFlingAdapterView.
 */
public class CardContainer {
}

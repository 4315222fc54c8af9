/*
 * The two corpus languages; startEvolution treats every value except ENGLISH as Swedish.
 */
package net.dalnonor.text.domain;

public enum Language {
  SWEDISH,
  ENGLISH;
}

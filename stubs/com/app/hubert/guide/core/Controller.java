// Stand-in for NewbieGuide: the handle of a guide overlay that a screen keeps while the guide shows.
package com.app.hubert.guide.core;

/**
 * Empty here, unlike the library's controller, which shows and removes the guide.
 */
public class Controller {
}

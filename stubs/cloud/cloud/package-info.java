/** Stand-in of the IoT cloud (HTTP API and websocket push) that the app talks to; see README. */
package cloud;

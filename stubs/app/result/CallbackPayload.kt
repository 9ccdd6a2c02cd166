// Stand-in for the CameraX result type the copied capture dispatcher (kind 0) passes on; it has no member the project calls.
package app.result

interface CallbackPayload

// Stand-in for an iterator type inside Play Billing (obfuscated m5.q_2), only named by a field nobody uses. Bare
// declaration.
package m5;

public abstract class q_2 {}

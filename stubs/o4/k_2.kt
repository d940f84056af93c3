// Stand-in for ExoPlayer 2.18.5's FlagSet (obfuscated o4.k_2), named only by library callbacks
// nobody reaches. Bare declaration.
package o4

class k_2

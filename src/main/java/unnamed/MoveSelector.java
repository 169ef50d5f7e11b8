package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Chooses the computer's cell on a board given as a list of rows. The diagonals read row i at
 * column i, so each row needs at least as many cells as there are rows, or construction throws.
 */
public final class MoveSelector {
   public final List groups;
   public final Difficulty strategy;
   public List candidates;
   public final int firstGroupSize;
   public final ArrayList reversedGroups;
   public final q31 diagonals;
   public final c72 random;

   public MoveSelector(List groups, Difficulty strategy) {
      this.groups = groups;
      this.strategy = strategy;
      this.firstGroupSize = ((List)jk.H(groups)).size();
      // the columns: cell i of every row, for each column i
      this.reversedGroups = new ArrayList();
      for(int column = 0; column < this.firstGroupSize; ++column) {
         ArrayList line = new ArrayList();
         for(int index = 0; index < groups.size(); ++index) {
            line.add(((List)groups.get(index)).get(column));
         }
         this.reversedGroups.add(line);
      }
      ArrayList firstDiagonal = new ArrayList();
      int size = groups.size();

      for(int index = 0; index < size; ++index) {
         Object row = groups.get(index);
         firstDiagonal.add(((List)row).get(index));
      }

      ArrayList reversed = ti1.q(groups);
      ArrayList secondDiagonal = new ArrayList();
      int reversedSize = reversed.size();

      for(int index = 0; index < reversedSize; ++index) {
         List row = (List)reversed.get(index);
         secondDiagonal.add(row.get(index));
      }

      this.diagonals = new q31(firstDiagonal, secondDiagonal);
      long seed = System.nanoTime();
      int low = (int)seed;
      int high = (int)(seed >> 32);
      int inverted = ~low;
      c72 generator = new c72();
      generator.g = low;
      generator.h = high;
      generator.i = 0;
      generator.j = 0;
      generator.k = inverted;
      generator.l = low << 10 ^ high >>> 4;
      if ((low | high | inverted) != 0) {
         // warm up the generator
         for(int round = 0; round < 64; ++round) {
            generator.b();
         }

         this.random = generator;
         // Candidates hold every line that choose scans, in this order: the rows, then the
         // columns, then the diagonals.
         this.candidates = m20.e;
         up0 allGroups = kk.j();
         allGroups.addAll(this.groups);
         allGroups.addAll(this.reversedGroups);
         allGroups.addAll(bf1.s(this.diagonals));
         this.candidates = kk.f(allGroups);
      } else {
         IllegalState.u("Initial state must have at least one non-zero element.");
         throw null;
      }
   }

   /**
    * Returns null when more than maxFree cells are free, or when any taken cell has an owner of a
    * different kind. For example, in a three-cell row with two Computer cells, maxFree 1 yields
    * the free cell, but one Human cell yields null.
    */
   public static Cell pickSingleFree(List cells, PlayerKind kind, int maxFree) {
      ArrayList free = new ArrayList();
      ArrayList taken = new ArrayList();
      Iterator iterator = cells.iterator();

      while(iterator.hasNext()) {
         Cell cell = (Cell)iterator.next();
         if (cell.owner == null) {
            free.add(cell);
         } else {
            taken.add(cell);
         }
      }

      if (free.size() <= maxFree) {
         if (!taken.isEmpty()) {
            Iterator takenIterator = taken.iterator();

            while(takenIterator.hasNext()) {
               Cell cell = (Cell)takenIterator.next();
               PlayerState owner = cell.owner;
               if ((owner != null ? owner.kind : null) != kind) {
                  return null;
               }
            }

            return (Cell)jk.J(free);
         }
      } else {
         return null;
      }

      return (Cell)jk.J(free);
   }

   /**
    * True only when exactly one cell is owned and that owner has the given kind. An empty list or
    * a list with two or more owned cells gives false.
    */
   public static boolean isSingleAssignedTo(List cells, PlayerKind kind) {
      if (!cells.isEmpty()) {
         ArrayList taken = new ArrayList();
         Iterator iterator = cells.iterator();

         while(iterator.hasNext()) {
            Object cell = iterator.next();
            if (((Cell)cell).owner != null) {
               taken.add(cell);
            }
         }

         if (taken.size() == 1) {
            Iterator takenIterator = taken.iterator();

            while(takenIterator.hasNext()) {
               PlayerState owner = ((Cell)takenIterator.next()).owner;
               if ((owner != null ? owner.kind : null) != kind) {
                  return false;
               }
            }

            return true;
         }
      }

      return false;
   }

   /**
    * Picks a random index over all cells and retries on a taken cell. The board must have at least
    * one free cell, because each miss recurses.
    */
   public final Cell pickRandomFree() {
      ArrayList allCells = new ArrayList();
      Iterator iterator = this.groups.iterator();

      while(iterator.hasNext()) {
         ok.C(allCells, (Iterable)iterator.next());
      }

      Cell cell = (Cell)jk.K(tl.M(this.random, kk.m(allCells)), allCells);
      if (cell == null || cell.owner != null) {
         cell = null;
      }

      if (cell == null) {
         return this.pickRandomFree();
      }

      return cell;
   }

   /**
    * Looks at pairs of lines that each hold exactly one cell of a single kind: Computer when
    * building, Human when blocking. It returns a free cell shared by both lines.
    */
   public final Cell findPair(List firstGroups, List secondGroups, boolean blocking) {
      PlayerKind computer = PlayerKind.Computer;
      PlayerKind kind;
      if (blocking) {
         kind = PlayerKind.Human;
      } else {
         kind = computer;
      }

      for (List first : (List<List>)firstGroups) {
         if (!isSingleAssignedTo(first, kind)) {
            continue;
         }

         for (List second : (List<List>)secondGroups) {
            if (!isSingleAssignedTo(second, kind)) {
               continue;
            }

            Cell firstTaken = null;
            Iterator firstIterator = first.iterator();
            while(firstIterator.hasNext()) {
               Cell cell = (Cell)firstIterator.next();
               if (cell.owner != null) {
                  firstTaken = cell;
                  break;
               }
            }

            PlayerState firstOwner = firstTaken != null ? firstTaken.owner : null;
            Cell result;
            found: {
               if (firstOwner != null) {
                  Cell secondTaken = null;
                  Iterator secondIterator = second.iterator();
                  while(secondIterator.hasNext()) {
                     Cell cell = (Cell)secondIterator.next();
                     if (cell.owner != null) {
                        secondTaken = cell;
                        break;
                     }
                  }

                  PlayerState secondOwner = secondTaken != null ? secondTaken.owner : null;
                  // Owners are compared with equals, so both lines must hold the same PlayerState,
                  // not merely the same kind.
                  if (secondOwner != null && firstOwner.equals(secondOwner)) {
                     // Before blocking, a row with at most two free cells and only Computer cells
                     // is preferred. The scan stops at the first index with no row.
                     if (blocking) {
                        up0 allGroups = kk.j();
                        List groups = this.groups;
                        allGroups.addAll(groups);
                        allGroups.addAll(this.reversedGroups);
                        allGroups.addAll(bf1.s(this.diagonals));
                        int total = kk.f(allGroups).a();
                        result = null;

                        for(int index = 0; index < total; ++index) {
                           List group = (List)jk.K(index, groups);
                           if (group == null) {
                              break;
                           }

                           result = pickSingleFree(group, computer, 2);
                           if (result != null) {
                              break;
                           }
                        }

                        if (result != null) {
                           break found;
                        }
                     }

                     ArrayList firstFree = new ArrayList();
                     Iterator firstFreeIterator = first.iterator();
                     while(firstFreeIterator.hasNext()) {
                        Object cell = firstFreeIterator.next();
                        if (((Cell)cell).owner == null) {
                           firstFree.add(cell);
                        }
                     }

                     ArrayList secondFree = new ArrayList();
                     Iterator secondFreeIterator = second.iterator();
                     while(secondFreeIterator.hasNext()) {
                        Object cell = secondFreeIterator.next();
                        if (((Cell)cell).owner == null) {
                           secondFree.add(cell);
                        }
                     }

                     // free cell shared by both groups
                     result = (Cell)jk.I(jk.M(firstFree, (Iterable)jk.c0(secondFree)));
                  } else {
                     result = null;
                  }
               } else {
                  result = null;
               }
            }

            if (result != null) {
               return result;
            }
         }
      }

      return null;
   }

   /**
    * Priority order: a line with one free cell and the rest Computer, then the same for Human.
    * Next come paired lines: rows with columns, rows with diagonals, then columns
    * with diagonals, each building before blocking. After that the centre, then a corner. A random
    * free cell is the last resort.
    */
   public final Cell choose() {
      List candidates = this.candidates;
      int count = candidates.size();
      PlayerKind human = PlayerKind.Human;
      Cell result = null;
      Cell move;
      int index = 0;

      while(true) {
         // The scan also ends at the first index where no group is returned.
         if (index < count) {
            List group = (List)jk.K(index, candidates);
            if (group != null) {
               move = pickSingleFree(group, PlayerKind.Computer, 1);
               if (move == null) {
                  move = pickSingleFree(group, human, 1);
               }

               if (move != null) {
                  break;
               }

               ++index;
               continue;
            }
         }

         move = null;
         break;
      }

      if (move == null) {
         List groups = this.groups;
         ArrayList reversedGroups = this.reversedGroups;
         move = this.findPair(groups, reversedGroups, false);
         if (move == null) {
            move = this.findPair(groups, reversedGroups, true);
         }

         if (move == null) {
            q31 diagonals = this.diagonals;
            List diagonalGroups = bf1.s(diagonals);
            move = this.findPair(groups, diagonalGroups, false);
            if (move == null) {
               move = this.findPair(groups, diagonalGroups, true);
            }

            if (move == null) {
               List otherDiagonalGroups = bf1.s(diagonals);
               move = this.findPair(reversedGroups, otherDiagonalGroups, false);
               if (move == null) {
                  move = this.findPair(reversedGroups, otherDiagonalGroups, true);
               }
            }
         }

         if (move == null) {
            // centre cell on boards of odd size
            int boardSize = this.firstGroupSize;
            // A board of size 3 gives middle 1, so the cell at row 1, column 1. Even sizes never
            // take a centre.
            int middle = boardSize / 2;
            List middleGroup;
            if (boardSize % 2 == 0 || (middleGroup = (List)jk.K(middle, groups)) == null
                  || (move = (Cell)jk.K(middle, middleGroup)) == null || move.owner != null) {
               move = null;
            }

            if (move == null) {
               // A null corner entry counts as free. If it is picked, move stays null and choose
               // falls back to pickRandomFree.
               up0 corners = kk.j();
               List firstGroup = (List)jk.J(groups);
               corners.add(firstGroup != null ? (Cell)jk.J(firstGroup) : null);
               List secondGroup = (List)jk.J(groups);
               corners.add(secondGroup != null ? (Cell)jk.R(secondGroup) : null);
               List thirdGroup = (List)jk.R(groups);
               corners.add(thirdGroup != null ? (Cell)jk.R(thirdGroup) : null);
               List fourthGroup = (List)jk.R(groups);
               corners.add(fourthGroup != null ? (Cell)jk.J(fourthGroup) : null);
               up0 cornerList = kk.f(corners);
               ArrayList freeCorners = new ArrayList();
               ListIterator iterator = cornerList.listIterator(0);

               while(iterator.hasNext()) {
                  Object corner = iterator.next();
                  Cell cell = (Cell)corner;
                  if ((cell != null ? cell.owner : null) == null) {
                     freeCorners.add(corner);
                  }
               }

               if (!freeCorners.isEmpty()) {
                  // answer a human corner with the opposite one
                  List topGroup = (List)jk.J(groups);
                  Cell topLeft;
                  PlayerState topLeftOwner;
                  PlayerKind topLeftKind;
                  if (topGroup != null && (topLeft = (Cell)jk.J(topGroup)) != null && (topLeftOwner = topLeft.owner) != null) {
                     topLeftKind = topLeftOwner.kind;
                  } else {
                     topLeftKind = null;
                  }

                  c72 random = this.random;
                  Cell opposite;
                  // Corners are checked in a fixed order, and the first one owned by Human decides
                  // the reply. With no Human corner, a random free corner is taken.
                  if (topLeftKind == human) {
                     List bottomGroup = (List)jk.R(groups);
                     if (bottomGroup != null) {
                        opposite = (Cell)jk.R(bottomGroup);
                     } else {
                        opposite = null;
                     }
                  } else {
                     List upperGroup = (List)jk.J(groups);
                     Cell topRight;
                     PlayerState topRightOwner;
                     PlayerKind topRightKind;
                     if (upperGroup != null && (topRight = (Cell)jk.R(upperGroup)) != null && (topRightOwner = topRight.owner) != null) {
                        topRightKind = topRightOwner.kind;
                     } else {
                        topRightKind = null;
                     }

                     if (topRightKind == human) {
                        List bottomGroup = (List)jk.R(groups);
                        if (bottomGroup != null) {
                           opposite = (Cell)jk.J(bottomGroup);
                        } else {
                           opposite = null;
                        }
                     } else {
                        List lowerGroup = (List)jk.R(groups);
                        Cell bottomRight;
                        PlayerState bottomRightOwner;
                        PlayerKind bottomRightKind;
                        if (lowerGroup != null && (bottomRight = (Cell)jk.R(lowerGroup)) != null && (bottomRightOwner = bottomRight.owner) != null) {
                           bottomRightKind = bottomRightOwner.kind;
                        } else {
                           bottomRightKind = null;
                        }

                        if (bottomRightKind == human) {
                           List topRow = (List)jk.J(groups);
                           if (topRow != null) {
                              opposite = (Cell)jk.J(topRow);
                           } else {
                              opposite = null;
                           }
                        } else {
                           List bottomRow = (List)jk.R(groups);
                           Cell bottomLeft;
                           PlayerState bottomLeftOwner;
                           PlayerKind bottomLeftKind;
                           if (bottomRow != null && (bottomLeft = (Cell)jk.J(bottomRow)) != null && (bottomLeftOwner = bottomLeft.owner) != null) {
                              bottomLeftKind = bottomLeftOwner.kind;
                           } else {
                              bottomLeftKind = null;
                           }

                           if (bottomLeftKind != human) {
                              opposite = (Cell)jk.K(tl.M(random, kk.m(freeCorners)), freeCorners);
                           } else {
                              List topRow = (List)jk.J(groups);
                              if (topRow != null) {
                                 opposite = (Cell)jk.R(topRow);
                              } else {
                                 opposite = null;
                              }
                           }
                        }
                     }
                  }

                  if (opposite != null) {
                     // If the opposite corner is already owned, a random free corner is used
                     // instead.
                     move = opposite.owner != null ? (Cell)jk.K(tl.M(random, kk.m(freeCorners)), freeCorners) : opposite;
                  } else {
                     move = null;
                  }
               } else {
                  move = null;
               }
            }
         }
      }

      // Only an unowned cell is accepted; anything else falls back to a random free cell.
      if (move != null && move.owner == null) {
         result = move;
      }

      if (result == null) {
         return this.pickRandomFree();
      }

      return result;
   }
}

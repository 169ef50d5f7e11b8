/*
 * Picks the computer's next cell on a board given as a list of rows of Cell objects, where a cell
 * with a null owner is free. The constructor derives the columns, the two diagonals and the
 * combined candidate list once, and seeds a random generator from the clock. choose works through
 * a fixed chain of steps, each used only when the earlier ones give null: finishing a line, forks
 * through findPair, the centre, corners, and finally pickRandomFree. pickSingleFree and
 * isSingleAssignedTo are the static line tests the other steps share. Cells and their owners are
 * only read here, never changed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;

public final class MoveSelector {
   /**
    * Rows of the board; every row needs at least firstGroupSize cells for the columns, and row i
    * needs at least i + 1 cells for the diagonals.
    */
   public final List groups;
   public final Difficulty strategy;
   public List candidates;
   /**
    * Cell count of the first row, used as the column count and as the board size in the centre
    * test.
    */
   public final int firstGroupSize;
   public final ArrayList columns;
   /**
    * First element runs (0,0), (1,1) and so on; second element runs from the bottom row's first
    * cell up to the top row's last cell.
    */
   public final Pair diagonals;
   /**
    * Shared by pickRandomFree and the corner step; draws differ from run to run because the seed
    * comes from System.nanoTime.
    */
   public final XorWowRandom random;

   public MoveSelector(List groups, Difficulty strategy) {
      this.groups = groups;
      this.strategy = strategy;
      // first throws on an empty list, so at least one row is required.
      this.firstGroupSize = ((List)CollectionsKt.first(groups)).size();
      // the columns: cell i of every row, for each column i
      this.columns = new ArrayList();
      for(int column = 0; column < this.firstGroupSize; ++column) {
         ArrayList line = new ArrayList();
         for(int index = 0; index < groups.size(); ++index) {
            line.add(((List)groups.get(index)).get(column));
         }
         this.columns.add(line);
      }
      ArrayList firstDiagonal = new ArrayList();
      int size = groups.size();

      for(int index = 0; index < size; ++index) {
         Object row = groups.get(index);
         firstDiagonal.add(((List)row).get(index));
      }

      // Walking the reversed rows with a growing index gives the anti-diagonal; on 3 rows it
      // collects (2,0), (1,1), (0,2).
      List reversed = CollectionsKt.reversed(groups);
      ArrayList secondDiagonal = new ArrayList();
      int reversedSize = reversed.size();

      for(int index = 0; index < reversedSize; ++index) {
         List row = (List)reversed.get(index);
         secondDiagonal.add(row.get(index));
      }

      this.diagonals = new Pair(firstDiagonal, secondDiagonal);
      // The clock value is split into 32-bit halves, and the six fields are set the same way
      // Kotlin's seeded XorWow random sets them, with v the complement of the low half and addend
      // mixed from both halves.
      long seed = System.nanoTime();
      int low = (int)seed;
      int high = (int)(seed >> 32);
      int inverted = ~low;
      XorWowRandom generator = new XorWowRandom();
      generator.x = low;
      generator.y = high;
      generator.z = 0;
      generator.w = 0;
      generator.v = inverted;
      generator.addend = low << 10 ^ high >>> 4;
      if ((low | high | inverted) != 0) {
         // warm up the generator
         for(int round = 0; round < 64; ++round) {
            generator.nextInt();
         }

         this.random = generator;
         // Candidates hold every line that choose scans, in this order: the rows, then the
         // columns, then the diagonals.
         this.candidates = EmptyList.INSTANCE;
         List allGroups = CollectionsKt.createListBuilder();
         allGroups.addAll(this.groups);
         allGroups.addAll(this.columns);
         allGroups.addAll(TuplesKt.toList(this.diagonals));
         this.candidates = CollectionsKt.build(allGroups);
      } else {
         IllegalState.throwArgument("Initial state must have at least one non-zero element.");
         throw null;
      }
   }

   /**
    * Returns the first free cell of a line when the line has at most maxFree free cells and every
    * taken cell has an owner of the given kind, else null. With maxFree 1 and kind Computer,
    * [Computer, Computer, free] gives the free cell, [Computer, Human, free] gives null, and a
    * full line gives null because no cell is free.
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
               // One taken cell whose owner kind differs rejects the whole line.
               if ((owner != null ? owner.kind : null) != kind) {
                  return null;
               }
            }

            return (Cell)CollectionsKt.firstOrNull(free);
         }
      } else {
         return null;
      }

      return (Cell)CollectionsKt.firstOrNull(free);
   }

   /**
    * True only when exactly one cell of a non-empty line is taken and its owner has the given
    * kind; with kind Human, [Human, free, free] gives true and [Human, Human, free] gives false
    * because two cells are taken.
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
    * Flattens the rows into one list, draws a uniform index over it, and draws again through a
    * recursive call whenever the drawn cell is taken, so each free cell is equally likely.
    */
   public final Cell pickRandomFree() {
      ArrayList allCells = new ArrayList();
      Iterator iterator = this.groups.iterator();

      while(iterator.hasNext()) {
         CollectionsKt.addAll(allCells, (Iterable)iterator.next());
      }

      Cell cell = (Cell)CollectionsKt.getOrNull(allCells, RangesKt.random(CollectionsKt.getIndices(allCells), this.random));
      if (cell == null || cell.owner != null) {
         cell = null;
      }

      if (cell == null) {
         return this.pickRandomFree();
      }

      return cell;
   }

   /**
    * Looks for a fork, meaning a free cell where a line from firstGroups crosses a line from
    * secondGroups. Each of the two lines must hold exactly one taken cell, and both cells must
    * belong to the same player of the searched kind. blocking false searches Computer lines and
    * blocking true searches Human lines. Every second line is tried against each first line in
    * order, and the first hit wins.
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

            // Each line holds exactly one taken cell at this point, so the first taken cell is
            // that one; the two owners are compared by equals.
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
                  if (secondOwner != null && firstOwner.equals(secondOwner)) {
                     // Before blocking the human fork, rows are scanned for one that
                     // pickSingleFree accepts with Computer and limit 2, meaning at most two free
                     // cells, no Human cell and at least one free cell; that row's first free cell
                     // is returned instead of the crossing cell.
                     if (blocking) {
                        List allGroups = CollectionsKt.createListBuilder();
                        List groups = this.groups;
                        allGroups.addAll(groups);
                        allGroups.addAll(this.columns);
                        allGroups.addAll(TuplesKt.toList(this.diagonals));
                        int total = CollectionsKt.build(allGroups).size();
                        result = null;

                        // total counts rows, columns and diagonals, but getOrNull returns null
                        // once index passes the last row and the loop breaks, so only rows are
                        // checked.
                        for(int index = 0; index < total; ++index) {
                           List group = (List)CollectionsKt.getOrNull(groups, index);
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

                     // The crossing cell is the intersection of both lines' free cells; with
                     // Computer alone in row 0 at (0,0) and alone in column 2 at (2,2), it is
                     // (0,2). Lines that share no free cell give null and the next pair is tried.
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
                     result = (Cell)CollectionsKt.firstOrNull(CollectionsKt.intersect(firstFree, CollectionsKt.toSet(secondFree)));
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
      // Each candidate line is tried for Computer and then for Human before moving on, so the
      // first line in candidate order that either player can finish decides the move, even when a
      // later line would let the computer finish.
      List candidates = this.candidates;
      int count = candidates.size();
      PlayerKind human = PlayerKind.Human;
      Cell result = null;
      Cell move;
      int index = 0;

      while(true) {
         if (index < count) {
            List group = (List)CollectionsKt.getOrNull(candidates, index);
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
         ArrayList columns = this.columns;
         move = this.findPair(groups, columns, false);
         if (move == null) {
            move = this.findPair(groups, columns, true);
         }

         if (move == null) {
            // The diagonal pair becomes a two-element list so it can be paired with rows here and
            // with columns below.
            Pair diagonals = this.diagonals;
            List diagonalGroups = TuplesKt.toList(diagonals);
            move = this.findPair(groups, diagonalGroups, false);
            if (move == null) {
               move = this.findPair(groups, diagonalGroups, true);
            }

            if (move == null) {
               List otherDiagonalGroups = TuplesKt.toList(diagonals);
               move = this.findPair(columns, otherDiagonalGroups, false);
               if (move == null) {
                  move = this.findPair(columns, otherDiagonalGroups, true);
               }
            }
         }

         if (move == null) {
            // centre cell on boards of odd size
            int boardSize = this.firstGroupSize;
            // On a 3-wide board middle is 1, giving cell (1,1); an even width skips the centre,
            // and a taken centre is skipped too.
            int middle = boardSize / 2;
            List middleGroup;
            if (boardSize % 2 == 0 || (middleGroup = (List)CollectionsKt.getOrNull(groups, middle)) == null
                  || (move = (Cell)CollectionsKt.getOrNull(middleGroup, middle)) == null || move.owner != null) {
               move = null;
            }

            if (move == null) {
               // Corners are gathered as top-left, top-right, bottom-right, bottom-left; a missing
               // row or cell adds null, which the filter below keeps because its owner reads as
               // null.
               List corners = CollectionsKt.createListBuilder();
               List firstGroup = (List)CollectionsKt.firstOrNull(groups);
               corners.add(firstGroup != null ? (Cell)CollectionsKt.firstOrNull(firstGroup) : null);
               List secondGroup = (List)CollectionsKt.firstOrNull(groups);
               corners.add(secondGroup != null ? (Cell)CollectionsKt.lastOrNull(secondGroup) : null);
               List thirdGroup = (List)CollectionsKt.lastOrNull(groups);
               corners.add(thirdGroup != null ? (Cell)CollectionsKt.lastOrNull(thirdGroup) : null);
               List fourthGroup = (List)CollectionsKt.lastOrNull(groups);
               corners.add(fourthGroup != null ? (Cell)CollectionsKt.firstOrNull(fourthGroup) : null);
               List cornerList = CollectionsKt.build(corners);
               ArrayList freeCorners = new ArrayList();
               ListIterator iterator = cornerList.listIterator(0);

               while(iterator.hasNext()) {
                  Object corner = iterator.next();
                  Cell cell = (Cell)corner;
                  if ((cell != null ? cell.owner : null) == null) {
                     freeCorners.add(corner);
                  }
               }

               // With no free corner this step gives null and the final random pick takes over.
               if (!freeCorners.isEmpty()) {
                  // answer a human corner with the opposite one
                  List topGroup = (List)CollectionsKt.firstOrNull(groups);
                  Cell topLeft;
                  PlayerState topLeftOwner;
                  PlayerKind topLeftKind;
                  if (topGroup != null && (topLeft = (Cell)CollectionsKt.firstOrNull(topGroup)) != null && (topLeftOwner = topLeft.owner) != null) {
                     topLeftKind = topLeftOwner.kind;
                  } else {
                     topLeftKind = null;
                  }

                  XorWowRandom random = this.random;
                  Cell opposite;
                  // Corners are checked in the order top-left, top-right, bottom-right,
                  // bottom-left, and the first one owned by Human selects the diagonally opposite
                  // corner, so Human at top-right gives bottom-left.
                  if (topLeftKind == human) {
                     List bottomGroup = (List)CollectionsKt.lastOrNull(groups);
                     if (bottomGroup != null) {
                        opposite = (Cell)CollectionsKt.lastOrNull(bottomGroup);
                     } else {
                        opposite = null;
                     }
                  } else {
                     List upperGroup = (List)CollectionsKt.firstOrNull(groups);
                     Cell topRight;
                     PlayerState topRightOwner;
                     PlayerKind topRightKind;
                     if (upperGroup != null && (topRight = (Cell)CollectionsKt.lastOrNull(upperGroup)) != null && (topRightOwner = topRight.owner) != null) {
                        topRightKind = topRightOwner.kind;
                     } else {
                        topRightKind = null;
                     }

                     if (topRightKind == human) {
                        List bottomGroup = (List)CollectionsKt.lastOrNull(groups);
                        if (bottomGroup != null) {
                           opposite = (Cell)CollectionsKt.firstOrNull(bottomGroup);
                        } else {
                           opposite = null;
                        }
                     } else {
                        List lowerGroup = (List)CollectionsKt.lastOrNull(groups);
                        Cell bottomRight;
                        PlayerState bottomRightOwner;
                        PlayerKind bottomRightKind;
                        if (lowerGroup != null && (bottomRight = (Cell)CollectionsKt.lastOrNull(lowerGroup)) != null && (bottomRightOwner = bottomRight.owner) != null) {
                           bottomRightKind = bottomRightOwner.kind;
                        } else {
                           bottomRightKind = null;
                        }

                        if (bottomRightKind == human) {
                           List topRow = (List)CollectionsKt.firstOrNull(groups);
                           if (topRow != null) {
                              opposite = (Cell)CollectionsKt.firstOrNull(topRow);
                           } else {
                              opposite = null;
                           }
                        } else {
                           List bottomRow = (List)CollectionsKt.lastOrNull(groups);
                           Cell bottomLeft;
                           PlayerState bottomLeftOwner;
                           PlayerKind bottomLeftKind;
                           if (bottomRow != null && (bottomLeft = (Cell)CollectionsKt.firstOrNull(bottomRow)) != null && (bottomLeftOwner = bottomLeft.owner) != null) {
                              bottomLeftKind = bottomLeftOwner.kind;
                           } else {
                              bottomLeftKind = null;
                           }

                           // With no Human corner, a free corner is drawn at random.
                           if (bottomLeftKind != human) {
                              opposite = (Cell)CollectionsKt.getOrNull(freeCorners, RangesKt.random(CollectionsKt.getIndices(freeCorners), random));
                           } else {
                              List topRow = (List)CollectionsKt.firstOrNull(groups);
                              if (topRow != null) {
                                 opposite = (Cell)CollectionsKt.lastOrNull(topRow);
                              } else {
                                 opposite = null;
                              }
                           }
                        }
                     }
                  }

                  if (opposite != null) {
                     // When the opposite corner is already taken, a random free corner is drawn
                     // instead.
                     move = opposite.owner != null ? (Cell)CollectionsKt.getOrNull(freeCorners, RangesKt.random(CollectionsKt.getIndices(freeCorners), random)) : opposite;
                  } else {
                     move = null;
                  }
               } else {
                  move = null;
               }
            }
         }
      }

      // A chosen cell counts only if its owner is still null; otherwise, or when every step gave
      // null, pickRandomFree supplies the move.
      if (move != null && move.owner == null) {
         result = move;
      }

      if (result == null) {
         return this.pickRandomFree();
      }

      return result;
   }
}
